/*
 * Daily check-in screen that shows the point total and where the user stands in a seven-day
 * streak. On create it reads the cached user and labels three day milestones. If the user has
 * already signed today, it animates the bar to today's position; otherwise it sends a sign
 * request. A successful sign updates the cached user and opens a coupon dialog when the streak is
 * a multiple of seven, or a success dialog otherwise. Closing either dialog replays the bar
 * animation, in which a Timer thread posts ticks to a main-thread Handler that moves the bar and
 * checks radio buttons.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.model.MarkResult;
import com.evveria.app.model.User;

import java.util.Timer;
import java.util.TimerTask;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.view.BaseViewHolder;

/**
 * 签到
 */
@SuppressLint({ "HandlerLeak", "InflateParams" })
public class MarkInActivity extends BaseActivity {

	@Bind(R.id.totalscore)
	TextView totalscore;

	@Bind(R.id.scoredetail)
	TextView scoredetail;

	@Bind(R.id.text_title)
	TextView title_text;

	@Bind(R.id.button_title_left)
	ImageButton title_left;

	@Bind(R.id.button_title_right)
	Button title_right;

	@SuppressWarnings("unused")
	@OnClick({ R.id.button_title_left, R.id.scoredetail, R.id.fl_mark })
	public void onViewClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.scoredetail:
			intent = new Intent(MarkInActivity.this, ScoreDetail540Activity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Bind(R.id.progressbar)
	ProgressBar progressbar;

	@Bind(R.id.day_1st)
	TextView day_1st;

	@Bind(R.id.day_2nd)
	TextView day_2nd;

	@Bind(R.id.day_3rd)
	TextView day_3rd;

	@Bind(R.id.ll_days)
	LinearLayout ll_days;

	@Bind(R.id.ll_rbtns)
	LinearLayout ll_rbtns;

	@Bind(R.id.rbtn_1st)
	RadioButton rbtn_1st;

	@Bind(R.id.rbtn_2nd)
	RadioButton rbtn_2nd;

	@Bind(R.id.rbtn_3rd)
	RadioButton rbtn_3rd;

	@Bind(R.id.rbtn_4th)
	RadioButton rbtn_4th;

	@Bind(R.id.rbtn_5th)
	RadioButton rbtn_5th;

	@Bind(R.id.rbtn_6th)
	RadioButton rbtn_6th;

	@Bind(R.id.rbtn_7th)
	RadioButton rbtn_7th;

	@Bind(R.id.img_gift)
	ImageView img_gift;

	private int paddingWith;
	private User user;

	private Integer continueDays = 0;
	private Dialog couponDialog;

	private CouponViewHolder couponViewHolder;

	private MarkViewHolder markHolder;

	private int whichday = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_markin);
		super.onCreate(savedInstanceState);
		// Integer halves: if dip2px returns 27, width is 13.
		int width = HMSUtil.dip2px(this, 9) / 2;

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// A quarter of the screen width minus the half-dot width; on a 1080 px display with width
		// 13 this is 1080/16 - 13 = 54.
		paddingWith = wm.getDefaultDisplay().getWidth() / 16 - width;

		user = HMSApplication.getInstance().getUser_2();

		initPage();
	}

	private void initPage() {

		totalscore.setText("积分总计:" + user.getPoint() + "分");

		ll_days.setPadding(paddingWith, 0, paddingWith, 0);
		ll_rbtns.setPadding(paddingWith, 0, paddingWith, 0);

		// Integer.valueOf throws NumberFormatException if the stored streak is non-numeric text.
		continueDays = isNull(user.getSign_continuity()) ? 0 : Integer.valueOf(user.getSign_continuity());

		// A streak of 10 gives count 1 and whichday 3, so the labels read days 8, 11 and 14.
		int count = continueDays / 7;
		// 几号
		whichday = continueDays % 7;

		day_1st.setText("第" + (count * 7 + 1) + "天");
		day_2nd.setText("第" + (count * 7 + 4) + "天");
		day_3rd.setText("第" + (count * 7 + 7) + "天");

		day_1st.setVisibility(View.VISIBLE);
		day_2nd.setVisibility(View.VISIBLE);
		day_3rd.setVisibility(View.VISIBLE);

		toGoProgress();
	}

	// 去走进度
	private void toGoProgress() {
		if ("1".equals(user.getToday_signed()))// 已签到
		{
			// Same value initPage already set.
			whichday = continueDays % 7;
			toSetProgress();
		} else// 未签到
			BaseNetService.clientSign(getNetWorker());
	}

	// 应该的走到哪了
	private void toSetProgress() {
		// Cancels the previous timer so two tasks never post ticks together; a cancelled Timer
		// cannot be rescheduled, hence the new one.
		if (null != timer)
			timer.cancel();
		timer = new Timer();
		timerTask = new ProgressTimerTask(getTotal());
		// No delay, then one tick every 50 ms, or 20 per second.
		timer.schedule(timerTask, 0, 50);
	}

	private int getTotal() {
		// whichday 0 to 6 gives 0 to 75 (3 gives 37, truncated from 37.5); whichday 7 comes only
		// from the dismiss listeners and maps to a full 100.
		return whichday == 7 ? 100 : (int) (whichday * 12.5);
	}

	@Override
	protected void setListener() {
		title_text.setText("签到");
		title_right.setVisibility(View.GONE);
	}

	// Built on the main thread when the activity is created, so ticks sent from the Timer thread
	// are handled where views may be changed.
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Each tick adds one; once the bar reaches the target, extra ticks change nothing.
			if (progressbar.getProgress() < getTotal()) {
				progressbar.setProgress(progressbar.getProgress() + 1);
			}

			int progress = progressbar.getProgress();

			// The bar climbs one step at a time, so each threshold is hit exactly once; a target
			// of 37 checks the first three buttons, while 100 checks all seven and swaps in the
			// gift image at 86.
			if (progress == 12) {
				rbtn_1st.setChecked(true);
			} else if (progress == 24) {
				rbtn_2nd.setChecked(true);
			} else if (progress == 36) {
				rbtn_3rd.setChecked(true);
			} else if (progress == 48) {
				rbtn_4th.setChecked(true);
			} else if (progress == 62) {
				rbtn_5th.setChecked(true);
			} else if (progress == 74) {
				rbtn_6th.setChecked(true);
			} else if (progress == 86) {
				rbtn_7th.setChecked(true);
				img_gift.setImageResource(R.drawable.present_pic_c);
			}
		};
	};

	class MarkViewHolder extends BaseViewHolder {

		@Bind(R.id.fl_close)
		FrameLayout fl_close;

		public MarkViewHolder(View view) {
			super(view);
		}
	}

	private Timer timer;
	private ProgressTimerTask timerTask;

	private class ProgressTimerTask extends TimerTask {

		/**
		 * Counts the ticks still to post and is public so onDestroy can zero it; after it reaches
		 * 0, run keeps firing but sends nothing.
		 */
		public int total = 0;

		public ProgressTimerTask(int total) {
			this.total = total;
		}

		@Override
		public void run() {

			// 1s/20
			if (total-- > 0) {
				handler.sendEmptyMessage(0);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Zeroing total stops a run already under way from posting, and cancelling ends the
		// schedule.
		if (null != timerTask)
			timerTask.total = 0;
		if (null != timer)
			timer.cancel();
		super.onDestroy();
	}

	private Dialog dialog;

	private void showSuccessDialog() {
		// The dialog and its listeners are built once and reused on later shows.
		if (dialog == null) {
			View view = getLayoutInflater().inflate(R.layout.dialog_marksuccess, null);

			dialog = new Dialog(MarkInActivity.this, R.style.dialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(view);
			markHolder = new MarkViewHolder(view);
			markHolder.fl_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Cancelling also dismisses the dialog, which fires the dismiss listener
					// below.
					dialog.cancel();
				}
			});

			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					// The day in the round comes from the server's streak, and the bar then
					// animates to the new target.
					whichday = (continueDays - 1) % 7 + 1;

					toSetProgress();
				}
			});

		}

		dialog.show();
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		// Only the sign request is handled here; other task types fall through.
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CLIENT_SIGN:
			showProgressDialog("签到中");
			break;

		default:
			break;
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CLIENT_SIGN:
			cancelProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CLIENT_SIGN:
			// Expects at least one result; get(0) throws on an empty list.
			WFResponseList<MarkResult> mResult = (WFResponseList<MarkResult>) wfResp;

			MarkResult result = mResult.getObjects().get(0);

			user.setSign_continuity(result.getContinuity());
			// Marking today as signed in the cached user makes the next visit animate instead of
			// signing again.
			user.setToday_signed("1");
			HMSApplication.getInstance().setUser(user);
			totalscore.setText("积分总计:" + result.getClient_point() + "分");
			Integer nowDays = Integer.valueOf(result.getContinuity());
			continueDays = nowDays;
			// Subtracting one keeps a streak of 7 in its own round (labels 1, 4, 7), while
			// initPage's continueDays / 7 would show 8, 11, 14 for the same streak.
			int count = (nowDays - 1) / 7;
			day_1st.setText("第" + (count * 7 + 1) + "天");
			day_2nd.setText("第" + (count * 7 + 4) + "天");
			day_3rd.setText("第" + (count * 7 + 7) + "天");
			// Every seventh day completes a round and gets the coupon dialog instead.
			if (nowDays % 7 == 0) {
				showCouponDialog();
			} else
				showSuccessDialog();
			break;
		default:
			break;
		}
	}

	private void showCouponDialog() {

		// Built once, like the success dialog; both buttons only cancel it, and that triggers the
		// shared dismiss logic.
		if (couponDialog == null) {
			couponDialog = new Dialog(this, R.style.dialog);
			View view = getLayoutInflater().inflate(R.layout.dialog_signsuccess, null);
			couponViewHolder = new CouponViewHolder(view);
			couponDialog.setContentView(view);
			couponViewHolder.known.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					couponDialog.cancel();
				}
			});
			couponViewHolder.check.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					couponDialog.cancel();
				}
			});

			// Dismissal takes the server's streak and replays the animation, the same as the
			// plain success dialog.
			couponDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					whichday = (continueDays - 1) % 7 + 1;

					toSetProgress();
				}
			});
		}
		couponDialog.show();

	}

	class CouponViewHolder extends BaseViewHolder {

		@Bind(R.id.check)
		TextView check;

		@Bind(R.id.known)
		TextView known;

		@Bind(R.id.title)
		TextView title;

		@Bind(R.id.content)
		TextView content;

		public CouponViewHolder(View view) {
			super(view);
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CLIENT_SIGN:
			showTextDialog(wfResp.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CLIENT_SIGN:
			showTextDialog("签到失败");
			break;
		default:
			break;
		}
	}

}
