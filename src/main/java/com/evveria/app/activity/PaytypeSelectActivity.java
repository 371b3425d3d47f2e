/*
 * Lets the user choose the fee type of an OrderShop passed in the "cart" extra: "1" for the
 * fl_online option and "2" for fl_reach. getExras reads the cart, and setListener, which needs it,
 * sets up the title and highlights the current choice. Picking the option that is already set just
 * closes the screen. Picking the other one changes the cart in place, highlights it, returns it as
 * the "cart" result extra with RESULT_OK, and closes half a second later. fl_reach is refused with
 * a dialog when recvpayflag is "0".
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.model.OrderShop;

public class PaytypeSelectActivity extends BaseActivity{
	@Bind(R.id.button_title_left)
	 ImageButton tilte_left;
	@Bind(R.id.button_title_right)
	 Button title_right;
	@Bind(R.id.text_title)
	 TextView title_text;
	@Bind(R.id.fl_online)
	 FrameLayout fl_online;
	@Bind(R.id.tv_online)
	 TextView tv_online;
	@Bind(R.id.fl_reach)
	 FrameLayout fl_reach;
	@Bind(R.id.tv_reach)
	 TextView tv_reach;
	private OrderShop cart;
	@OnClick({R.id.fl_online, R.id.fl_reach, R.id.button_title_left })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.fl_online:
			// Choosing the current type closes without a result, so the caller gets
			// RESULT_CANCELED.
			if("1".equals(cart.getFeetype())){
				finish();
			}else{
				cart.setFeetype("1");
				setForResult();
			}
			break;
		case R.id.fl_reach:
			if("0".equals(cart.getRecvpayflag())){
				showTextDialog("该店铺暂不支持货到付款");
				// This break leaves the switch, so the fee type stays as it was and the screen
				// stays open.
				break;
			}
			if("2".equals(cart.getFeetype())){
				finish();
			}else{
				cart.setFeetype("2");
				setForResult();
			}
			break;
		}
	}
	private void setForResult(){
		setSelect(cart.getFeetype());
		Intent it=getIntent();
		it.putExtra("cart", cart);
		setResult(RESULT_OK, it);
		// The new highlight stays visible for 500 ms before the screen closes; posting through
		// title_text runs finish on the main thread.
		title_text.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, 500);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_selectpaytype);
		super.onCreate(savedInstanceState);
		}
	@Override
	protected void getExras() {
		cart=(OrderShop)getIntent().getSerializableExtra("cart");
	}
	@Override
	protected void setListener() {
		title_right.setVisibility(View.GONE);
		title_text.setText("选择付款方式");
		// A null fee type leaves both options unhighlighted; passing null into setSelect would
		// throw, since a switch on a null String raises NullPointerException.
		if(cart.getFeetype()!=null){
		setSelect(cart.getFeetype());
		}
	}
/**
 * Both options are first reset to the unselected look, and then only the one matching feetype is
 * highlighted; any value other than "1" or "2" leaves both unselected.
 */
private void setSelect(String feetype){
	fl_online.setBackgroundResource(R.drawable.cornerbg_paytype_n);
	tv_online.setTextColor(getResources().getColor(R.color.hui));
	tv_online.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gou1,0,0,0);
	fl_reach.setBackgroundResource(R.drawable.cornerbg_paytype_n);
	tv_reach.setTextColor(getResources().getColor(R.color.hui));
	tv_reach.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gou1,0,0,0);
	switch (feetype) {
	case "1":
		fl_online.setBackgroundResource(R.drawable.cornerbg_paytype_s);
		tv_online.setTextColor(getResources().getColor(R.color.hongse));
		tv_online.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gou2,0,0,0);
		break;
	case "2":
		fl_reach.setBackgroundResource(R.drawable.cornerbg_paytype_s);
		tv_reach.setTextColor(getResources().getColor(R.color.hongse));
		tv_reach.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gou2,0,0,0);
		break;
	}
}
}
