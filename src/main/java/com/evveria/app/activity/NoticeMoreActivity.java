/*
 * Shows a bottom action sheet over NoticeActivity for marking all notices read or clearing them.
 * On open, fl_cancel fades to half opacity and ll_bottom slides up. Choosing an action puts a type
 * code (1 for read all, 2 for clear) into the result intent with RESULT_OK, and NoticeActivity
 * reads it in onActivityResult. The cancel views, the dimmed area and the back key all leave
 * through toFinish, which plays the reverse animation and calls finish after 300 ms.
 */
package com.evveria.app.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;

@TargetApi(11)
public class NoticeMoreActivity extends BaseActivity {

	@OnClick({R.id.fl_cancel,R.id.allread,R.id.clearup,R.id.cancel })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.cancel:
			toFinish();
			break;
		case R.id.fl_cancel:
			toFinish();
			break;
		case R.id.allread:
			type = 1;
			setResutToLast();
			break;
		case R.id.clearup:
			type = 2;
			setResutToLast();
			break;
		}
	}

	private void setResutToLast() {
		// Reuses the launching intent as the result. The cancel paths never call setResult, so the
		// caller gets no RESULT_OK and does nothing.
		Intent intent = getIntent();
		intent.putExtra("type", type);
		setResult(RESULT_OK, intent);
		toFinish();
	}

	private int type = 0;
	@Bind(R.id.parent)
	LinearLayout parent;

	@Bind(R.id.fl_cancel)
	FrameLayout fl_cancel;

	@Bind(R.id.ll_bottom)
	LinearLayout ll_bottom;

	private int dp_100;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_noticemore);
		super.onCreate(savedInstanceState);
		// Distance in pixels the sheet travels, converted from dp so the offset has the same
		// physical size at any screen density.
		dp_100 = HMSUtil.dip2px(this, 151);
		toTransAnim(true);
	}

	@Override
	protected void setListener() {
	}

	private void toTransAnim(boolean isOpen) {
		ObjectAnimator alphaAnimator = null;
		if (isOpen) {
			alphaAnimator = ObjectAnimator.ofFloat(fl_cancel, "alpha", 0f,0.5f);
		} else {
			alphaAnimator = ObjectAnimator.ofFloat(fl_cancel, "alpha", 0.5f, 0f);
		}
		alphaAnimator.setDuration(300);
		alphaAnimator.start();
		// With a single value the animator runs from the current translation: opening goes from 0
		// to -dp_100, and closing goes from -dp_100 to +dp_100.
		ObjectAnimator transAnimator = ObjectAnimator.ofFloat(ll_bottom,"translationY", isOpen ? -dp_100 : dp_100);
		transAnimator.setDuration(300);
		transAnimator.start();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		// Back is consumed so the closing animation plays instead of an immediate finish.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			toFinish();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void finish() {
		super.finish();
		// Set after super.finish so the exit plays flush_out, pairing with the flush_in used when
		// NoticeActivity opened this screen.
		overridePendingTransition(0, R.anim.flush_out);
	}

	private void toFinish() {
		toTransAnim(false);
		// The delay matches the 300 ms animations, so the window closes once the sheet has slid
		// away.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				NoticeMoreActivity.this.finish();
			}
		}, 300);
	}
}
