/*
 * Menu screen for account security with three rows, each opening another screen. Two rows start
 * PasswordSaveActivity with a "keytype" extra that picks the kind of password. The third row
 * starts ReplacePhone0Activity with no extras. The left title button finishes the screen and the
 * right one is hidden. No network task is started, so the callbacks are empty.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

/**
 * 功能描述: 账户安全
 */
public class AccountSafeActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    /**
     * Three clickable rows. Each gets its own listener in setListener and stays null until
     * findView runs.
     */
    private TextView modify_password, modify_pay_pw, modify_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the rows can be found once the base class
        // starts its setup.
        setContentView(R.layout.activity_account_safe);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        modify_password = (TextView) findViewById(R.id.modify_password);
        modify_pay_pw = (TextView) findViewById(R.id.modify_pay_pw);
        modify_phone = (TextView) findViewById(R.id.modify_phone);
    }

    @Override
    protected void setListener() {
        titleText.setText("账户安全");
        titleLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        modify_password.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //修改登录密码
                Intent intent = new Intent(mContext, PasswordSaveActivity.class);
                // The value is put as a String, not an int, so the receiving screen must read it
                // as a string. "1" selects the login password flow.
                intent.putExtra("keytype", "1");
                startActivity(intent);
            }
        });
        modify_pay_pw.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //交易密码
                Intent intent = new Intent(mContext, PasswordSaveActivity.class);
                // This row opens the same screen as the login password row. Only the "2" value
                // tells the two flows apart.
                intent.putExtra("keytype", "2");
                startActivity(intent);
            }
        });
        modify_phone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //更换手机号
                Intent intent = new Intent(mContext, ReplacePhone0Activity.class);
                // This screen is opened without extras, unlike the two password rows.
                startActivity(intent);
            }
        });
    }

    @Override
    public void callBackBefore(WFNetTask wfTask) {

    }

    @Override
    public void callBackAfter(WFNetTask wfTask) {

    }

    @Override
    public void callBackServerSuccess(WFNetTask wfTask, WFResponse wfResp) {

    }

    @Override
    public void callBackServerFailed(WFNetTask wfTask, WFResponse wfResp) {

    }

    @Override
    public void callBackFailed(WFNetTask wfTask, int failedType) {

    }

}
