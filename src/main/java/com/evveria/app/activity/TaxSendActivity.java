/*
 * Shows a bottom panel holding one of two images sized to the screen width, sliding in over a
 * half-transparent backdrop. Each way out runs the reverse animation and finishes after its 300
 * ms: the cancel area, the close icon and back.
 */
package com.evveria.app.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;

@TargetApi(11)
public class TaxSendActivity extends BaseActivity{

	@Bind(R.id.image2)
	ImageView image2;
	
	@Bind(R.id.fl_cancel)
	FrameLayout fl_cancel;
	
	@Bind(R.id.fl_bottom)
	FrameLayout fl_bottom;
	
	@Bind(R.id.close)
	ImageView close;

	@Bind(R.id.image1)
	ImageView image1;

	private int type;
	private int screenWidth;
	private int dp_265;
	@OnClick({R.id.fl_cancel,R.id.close})
	void onViewClick (View v)
	{
		switch (v.getId()) {
		case R.id.fl_cancel:
			toFinish();
			break;
		case R.id.close:
			toFinish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_taxsend);
		super.onCreate(savedInstanceState);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay ().getWidth();
		dp_265 = HMSUtil.dip2px(this, 265);
		initView ();
		// type is the intent's "type" extra read in getExras. A value of 1 shows image2; any other
		// value, including a missing extra (0), shows image1.
		if (1 == type) {
			image1.setVisibility(View.GONE);
			image2.setVisibility(View.VISIBLE);
		}else {
			image2.setVisibility(View.GONE);
			image1.setVisibility(View.VISIBLE);
		}
		toTransAnim (true);
	}

	@Override
	protected void getExras() {
		type = getIntent().getIntExtra("type", 0);
	}

	public void initView () {
		// Heights keep 640-wide aspect ratios: on a 1080 px screen image1 gets 1080*420/640.0 =
		// 708.75, cut to 708, and image2 gets 1080*492/640.0 = 830.25, cut to 830.
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams (screenWidth,(int)(screenWidth * 420 / 640.0));
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams (screenWidth,(int)(screenWidth * 492 / 640.0));
		image1.setLayoutParams (params1);
		image2.setLayoutParams (params2);
		ImageLoader.getInstance().displayImage("http://www.mall.example/Public/Common/images/baoshuiqu.jpg",image1);
		ImageLoader.getInstance().displayImage("http://www.mall.example/Public/Common/images/haiwaizhiyou.jpg",image2);
	}

	private void toFinish() {
		toTransAnim (false);
		// The 300 ms delay matches the animations, so the panel finishes moving before finish
		// runs.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				finish();
			}
		}, 300);
	}
	
	private void toTransAnim(boolean isOpen) {
		// Opening fades the backdrop from 0 to half opacity, and closing fades it from 0.5 back to
		// 0.
		ObjectAnimator alphaAnimator = isOpen ? ObjectAnimator.ofFloat(fl_cancel, "alpha", 0f,0.5f) : ObjectAnimator.ofFloat(fl_cancel, "alpha", 0.5f,0f);
		alphaAnimator.setDuration(300);
		alphaAnimator.start();
		
		// Given one value, the animator starts from the current translation. Opening moves
		// fl_bottom from 0 to -dp_265 px, and closing moves it from there to +dp_265.
		ObjectAnimator transAnimator = ObjectAnimator.ofFloat(fl_bottom, "translationY", isOpen ? -dp_265 : dp_265);
		transAnimator.setDuration(300);
		transAnimator.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed on key down and runs the same closing animation rather than finishing
		// at once.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			toFinish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Uses no enter animation for the next screen and flush_out for this one as it leaves.
		overridePendingTransition(0, R.anim.flush_out);
	}
}
