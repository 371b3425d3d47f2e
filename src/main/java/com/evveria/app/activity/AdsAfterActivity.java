/*
 * Start-up ad screen. It shows the start image from SysInitInfo, counts down from 5 once per
 * second, and opens MainActivity when the count reaches 0. TimerOverTask runs on the Timer's
 * thread and only posts the count to handler, which updates the label or navigates on the main
 * thread. Tapping skip or the image navigates at once. It also cancels the timer and clears
 * pending messages, so the countdown cannot start MainActivity a second time.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.util.HmsUrlInterupt;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("NewApi")
public class AdsAfterActivity extends BaseActivity {

	@Bind(R.id.jump_over)
	LinearLayout jump_over;
	@Bind(R.id.imageview)
	ImageView imageview;
	@Bind(R.id.second)
	TextView second;

	private Timer timer;
	private TimerOverTask timerTask;
	SysInitInfo initInfo;

	@OnClick({ R.id.jump_over, R.id.imageview })
	void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.imageview:
				// startActivities puts MainActivity underneath and the ad's target on top, so
				// backing out of the ad target lands on the main screen.
				Intent[] intents = new Intent[2];
				intents[0] = new Intent(this, MainActivity.class);
				intents[1] = HmsUrlInterupt.getGoIntent(this, initInfo.getStart_img_url());
				startActivities(intents);
				break;
			case R.id.jump_over:
				Intent it = new Intent(this, MainActivity.class);
				startActivity(it);
				break;
		}
		// Stopping the timer and dropping queued messages before finish keeps a pending count of 0
		// from launching MainActivity again.
		if (timer != null) {
			timer.cancel();
		}
		handler.removeCallbacksAndMessages(null);
		finish();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_newstart);
		super.onCreate(savedInstanceState);
		initPage();
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// what holds the seconds left: 5 down to 1 update the label, and 0 opens MainActivity
			// and closes this screen.
			if (what > 0) {
				second.setText(new StringBuilder().append(what).toString());
			} else {
				Intent it = new Intent(AdsAfterActivity.this, MainActivity.class);
				startActivity(it);
				finish();
			}
		}

	};

	private class TimerOverTask extends TimerTask {

		private int count;

		public TimerOverTask(int count) {
			this.count = count;
		}

		@Override
		public void run() {
			// The count is sent before the check, so 0 is delivered exactly once before the task
			// cancels itself. Starting at 5, six messages (5 to 0) go out, at 0 s through 5 s.
			handler.sendEmptyMessage(count);
			if (count <= 0) {
				cancel();
				return;
			}
			count--;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the ticking when the screen closes by another route, such as Back.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}

	private void initPage() {
		initInfo = HMSApplication.getInstance().getSysInitInfo();
		ImageLoader.getInstance().displayImage(initInfo.getStart_img(), imageview, HmsImageLoader.getOptions(0));
		timer = new Timer();
		timerTask = new TimerOverTask(5);
		// A delay of 0 makes the first tick post 5 immediately, then one tick follows every 1000
		// ms.
		timer.schedule(timerTask, 0, 1000);
	}
}
