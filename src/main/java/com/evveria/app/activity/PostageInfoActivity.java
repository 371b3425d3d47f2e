/*
 * Shows the postage introduction text in a bottom panel that slides in over a half-transparent
 * backdrop, and slides it out before the activity ends. onCreate fills the text and runs
 * toTransAnim(true). The backdrop, the close button and the back key all route to toFinish, which
 * runs toTransAnim(false) and calls finish 300 ms later so the 300 ms animations can complete.
 * dp_265 holds the slide distance that both directions depend on.
 */
package com.evveria.app.activity;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;

@SuppressLint("NewApi")
public class PostageInfoActivity extends BaseActivity {

    @Bind(R.id.fl_bottom)
    FrameLayout fl_bottom;
    @Bind(R.id.fl_cancel)
    FrameLayout fl_cancel;

    @Bind(R.id.postinfo)
    TextView postinfo;
    /**
     * Both ids share one branch, so tapping either the backdrop or the close button closes the
     * panel with its animation.
     */
    @OnClick({R.id.fl_cancel, R.id.close})
    void onViewClick(View view){
        switch (view.getId()){
            case R.id.fl_cancel:
            case R.id.close:
                toFinish();
                break;
        }
    }

    /**
     * Slide distance in pixels, taken from 195 dp in onCreate; it stays 0 until then.
     */
    private int dp_265;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_posttageintro);
        super.onCreate(savedInstanceState);
        // postinfo is read here, after super.onCreate; it is null until the ViewBinder's bind has
        // run.
        postinfo.setText(HMSApplication.getInstance().getSysInitInfo().getApp_postage_introduce());
        dp_265 = HMSUtil.dip2px(this, 195);
        toTransAnim(true);
    }


    private void toFinish(){
        toTransAnim(false);
        // The 300 ms delay equals the animation duration, so finish runs only once the panel has
        // slid out.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);

    }

    private void toTransAnim(boolean isOpen){
        ObjectAnimator objectAnimator;
        if (isOpen) {
            // The backdrop fades up to half opacity on open and back to fully transparent on
            // close.
            objectAnimator = ObjectAnimator.ofFloat(fl_cancel, "alpha", 0.0f, 0.5f);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(fl_cancel, "alpha", 0.5f, 0.0f);
        }
        objectAnimator.setDuration(300);
        objectAnimator.start();


        // A single-value ofFloat animates from the current translationY. Starting at 0, opening
        // ends at -dp_265, and closing then travels from -dp_265 to +dp_265, a total drop of twice
        // dp_265.
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(fl_bottom, "translationY", isOpen ? -dp_265 : dp_265);
        objectAnimator2.setDuration(300);
        objectAnimator2.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 捕捉返回事件按钮
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back is consumed here so the panel animates out instead of the activity closing at
            // once.
            toFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // 0 means no enter animation for the screen shown next, and flush_out plays on this
        // activity as it leaves.
        overridePendingTransition(0, R.anim.flush_out);
    }

}
