/*
 * After-sales menu for one order. Three rows, return, exchange and repair, each open
 * ReturnBlogActivity with the order's bill_id and a keytype of "1", "2" or "3", then close this
 * screen. The five network callbacks are overridden with empty bodies and skip super, so the base
 * handling never runs for any task here.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

public class AfterServiceActivity extends BaseActivity {


    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private LinearLayout goods_return;
    private LinearLayout exchanged;
    private LinearLayout goods_repair;

    /**
     * Read from the intent in getExras and passed on unchanged; it is null when the extra is
     * missing.
     */
    private String bill_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_after_service);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {
        bill_id = getIntent().getStringExtra("bill_id");
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        goods_return = (LinearLayout) findViewById(R.id.goods_return);
        exchanged = (LinearLayout) findViewById(R.id.exchanged);
        goods_repair = (LinearLayout) findViewById(R.id.goods_repair);
    }

    @Override
    protected void setListener() {
        titleText.setText("售后服务");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        // keytype codes: goods_return sends "1", exchanged sends "2" and goods_repair sends "3".
        // ReturnBlogActivity receives only the code, so these strings must match what it expects.
        goods_return.setOnClickListener(new ItemClickListener("1"));
        exchanged.setOnClickListener(new ItemClickListener("2"));
        goods_repair.setOnClickListener(new ItemClickListener("3"));
    }

    /**
     * One listener class serves all three rows; each instance holds its own keytype.
     */
    private class ItemClickListener implements View.OnClickListener {

        private String keytype;

        public ItemClickListener(String keytype) {
            this.keytype = keytype;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mContext ,
                    ReturnBlogActivity.class);
            // bill_id is read when the row is clicked, so it already holds the value getExras set.
            intent.putExtra("bill_id", bill_id);
            intent.putExtra("keytype", keytype);
            startActivity(intent);
            // Finishing here drops the menu from the back stack, so going back from
            // ReturnBlogActivity skips it.
            finish();
        }
    }



    /**
     * Empty overrides that do not call super; none of the base class's callback handling runs on
     * this screen.
     */
    @Override
    public void callBackBefore(WFNetTask task) {

    }

    @Override
    public void callBackAfter(WFNetTask task) {

    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {

    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {

    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {

    }
}
