/*
 * Shows a payment-success message for the VIP purchase and closes with a slide-out animation.
 * onCreate picks the message from HMSApplication.isVip, and a click on the right button calls the
 * overridden finish.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;

/**
 * Vip支付成功的页面
 */
public class VipPaySuccessActivity extends BaseActivity {
    @Bind(R.id.right)
    Button right;
    @Bind(R.id.textview1)
    TextView textview;

    @OnClick({R.id.right, R.id.left})
    void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.right:
                finish();
                break;

            case R.id.left:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_vippaysuccess);
        super.onCreate(savedInstanceState);

        // A null isVip fails this check without throwing, so only the exact value "1" selects the
        // renewal text.
        if ("1".equals(HMSApplication.isVip)) {
            textview.setText("恭喜您续费成功!");
        } else {
            textview.setText("恭喜您成为尊贵的好买手内购价！");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0 as the enter animation leaves the incoming screen unanimated while this one
        // exits with bottom_out.
        overridePendingTransition(0, R.anim.bottom_out);
    }
}
