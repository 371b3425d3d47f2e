/*
 * Edit screen for a purchase quantity. It opens with the count passed in the intent and lets the
 * user type the count or step it up and down. On confirm it broadcasts the value with action
 * com.cart.buycount and closes; cancel closes without sending anything.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;

/**
 * 描述：购买数量编辑
 */
public class BuycountModifyActivity extends BaseActivity {
  
  @Bind(R.id.buycount) EditText  buycount;
  @Bind(R.id.fl_add) FrameLayout fl_add;
  @Bind(R.id.confirm) TextView   confirm;
  @Bind(R.id.cancel) TextView    cancel;
  @Bind(R.id.fl_jj) FrameLayout  fl_jj;
  private String                 bcount;
  private String                 leftcount;
  
  @OnClick({ R.id.confirm, R.id.fl_jj, R.id.fl_add, R.id.cancel })
  void onViewClick(View view) {
    switch (view.getId()) {
    case R.id.confirm:
      String content = buycount.getText().toString().trim();
      Intent intent = new Intent("com.cart.buycount");
      // An empty field sends "1", so a blank entry never broadcasts an empty count.
      intent.putExtra("buycount", isNull(content) ? "1" : content);
      sendBroadcast(intent);
      finish();
      break;
      case R.id.fl_jj:
        String jcount = buycount.getText().toString().trim();
        // Blank text counts as 0, so minus leaves the field as it is. For example, "3" becomes
        // "2", and "1" stays "1".
        Integer icount = isNull(jcount) ? 0 : Integer.valueOf(jcount);
        // never decrement below 1
        if(icount > 1){
          icount = icount - 1;
          buycount.setText(icount.toString());
        }
        break;
        
      case R.id.fl_add:
        // This local bcount hides the field of the same name, and the field keeps the starting
        // value.
        String bcount = buycount.getText().toString().trim();
        // Blank text counts as 0, so the first plus shows "1"; "5" becomes "6".
        Integer count = isNull(bcount) ? 0 : Integer.valueOf(bcount);
        count = count + 1;
        buycount.setText(count.toString());
        break;
      case R.id.cancel:
        finish();
        break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    this.setContentView(R.layout.activity_buycountmodify);
    super.onCreate(savedInstanceState);
    // bcount from getExras and the bound buycount view must both be set by the time super.onCreate
    // returns. The cursor is placed after the last character.
    buycount.setText(bcount);
    buycount.setSelection(bcount.length());
  }

  @Override
  protected void getExras() {
    // Both values are read as strings from the intent extras "buycount" and "leftcount".
    bcount = getIntent().getStringExtra("buycount");
    leftcount = getIntent().getStringExtra("leftcount");
  }
}
