/*
 * Binds a phone number in three requests: client_verify checks the number, code_get requests a
 * four-digit code, and client_bind_mobile sends the number with the code. If client_verify fails,
 * a confirm dialog warns that an existing phone account's data will be lost, and only its confirm
 * button goes on to request the code. A successful code request starts a 60-second countdown
 * thread whose ticks reach the views through TimeHandler. The username field carries the verified
 * number from the verify step to the bind step.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;

/**
 * 快捷绑定手机
 */
public class BindPhone extends BaseActivity {
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	private EditText usernameEditText, codeEditText;
	private Button sendButton, nextButton;
	private TextView textView, secondTextView, bind_false;
	private TimeThread timeThread;
	/**
	 * Number sent to client_bind_mobile; it is set only from the client_verify task params and is
	 * cleared when the overwrite dialog is cancelled.
	 */
	public String username;
	/**
	 * Set as soon as the send button is pressed, even if the number then fails validation.
	 */
	private boolean isCheck = false;// 是否已点击获取验证码

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_replacephone);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setListener() {
		titleText.setText("快捷绑定");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		bind_false.setText("暂不绑定");
		sendButton.setOnClickListener(new SendButtonListener());
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String code = codeEditText.getText().toString();
				if (isCheck) {
					// The whole code must be exactly four digits: "1234" passes, while "123" or
					// "12a4" show the dialog.
					String mobile = "\\d{4}";
					if (!code.matches(mobile)) {
						showTextDialog("请输入正确验证码");
					} else {
						// Uses the username field from the verify step, not the current text box,
						// so editing the number after requesting the code does not change what is
						// bound.
						BaseNetService.client_bind_mobile(getNetWorker(),
								username, code);
					}
				} else {
					showTextDialog("请点击获取验证码");
				}
			}

		});
		bind_false.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		if ("code_get".equals(serviceName)) {
			showProgressDialog("正在获取验证码");
		} else if ("client_bind_mobile".equals(serviceName)) {
			showProgressDialog("正在绑定手机号");
		} else if ("client_verify".equals(serviceName)) {
			showProgressDialog("正在验证用户名");
		}
	}

	@Override
	protected boolean onKeyBack() {
		finish();
		return super.onKeyBack();
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if ("code_get".equals(serviceName)) {
			cancelProgressDialog();
		} else if ("client_bind_mobile".equals(serviceName)) {
			cancelProgressDialog();
		} else if ("client_verify".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if ("code_get".equals(serviceName)) {
			timeThread = new TimeThread(new TimeHandler(BindPhone.this));
			timeThread.start();
		} else if ("client_bind_mobile".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());// 显示绑定成功
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			// A missing or empty user list leaves the stored user unchanged; only the first entry
			// is stored.
			if (response.getObjects() != null && response.getObjects().size() > 0) {
				User user=response.getObjects().get(0);
				if(user!= null) {
					getApplicationContext().setUser(user);//保存用户信息
				}
			}
			// Finishing after 1500 ms leaves the success message on screen briefly before the page
			// closes.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1500);

		} else if ("client_verify".equals(serviceName)) {
			username = (String) task.getParams().get("username");
			BaseNetService.code_get(getNetWorker(), username);// 发送验证码
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		if ("code_get".equals(serviceName)) {
			if (WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog("获取验证码失败");
			} else {
				showTextDialog(wfResp.getMsg());
			}
		} else if ("client_bind_mobile".equals(serviceName)) {
			if (wfResp.getMsg() != null) {
				showTextDialog(wfResp.getMsg());
			} else {
				showTextDialog("绑定失败");
			}
		} else if ("client_verify".equals(serviceName)) {// 发送验证码显示弹出框
			// A failed verify is treated as an existing account for the number; the number is kept
			// so the dialog's confirm button can request a code for it.
			username = (String) task.getParams().get("username");
			showButtonDialog("检测到手机用户已存在，绑定会导致原手机用户数据丢失，确实要绑定吗？");
		}
	}

	private WFButtonDialog buttonDialog;

	private void showButtonDialog(String msg) {// 显示重复手机账号的弹出框
		// The dialog is built once and reused; later calls only replace its text.
		if (buttonDialog == null) {
			buttonDialog = new WFButtonDialog(mContext);
			buttonDialog.setText(msg);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonText("确定");
			buttonDialog.setButtonListener(new ButtonListener());
		} else {
			buttonDialog.setText(msg);
		}
		buttonDialog.show();
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		// A network failure of client_verify shows no dialog.
		if ("code_get".equals(serviceName)) {
			showTextDialog("获取验证码失败");
		} else if ("client_bind_mobile".equals(serviceName)) {
			showTextDialog("绑定失败");
		}
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);

		usernameEditText = (EditText) findViewById(R.id.username);
		textView = (TextView) findViewById(R.id.bind_suggest);
		codeEditText = (EditText) findViewById(R.id.code);
		secondTextView = (TextView) findViewById(R.id.second);
		sendButton = (Button) findViewById(R.id.sendcode);
		nextButton = (Button) findViewById(R.id.submit_sure);
		bind_false = (TextView) findViewById(R.id.bind_false);

		textView.setVisibility(View.VISIBLE);
	}

	/**
	 * Applies countdown updates to the activity's views; each message's what is either a remaining
	 * second count or -1 for done.
	 */
	private static class TimeHandler extends Handler {
		BindPhone activity;

		public TimeHandler(BindPhone activity) {
			this.activity = activity;
		}

		public void handleMessage(Message msg) {
			// 根据what的值处理操作
			switch (msg.what) {
				// -1 marks the end of the countdown and brings back the send button as a resend
				// button.
				case -1:
					// 变继续发送
					activity.sendButton.setText("重新发送");
					activity.sendButton.setVisibility(View.VISIBLE);
					break;
				default:
					// 倒计时代码
					activity.sendButton.setVisibility(View.GONE);
					activity.secondTextView.setText(msg.what + "");

					break;
			}
		}
	}

	/**
	 * Counts from 60 down to 1, sending each value to TimeHandler about once per second, then
	 * sends -1; the thread itself never touches views.
	 */
	private class TimeThread extends Thread {
		private TimeHandler timeHandler;
		private int curr;

		public TimeThread(TimeHandler timeHandler) {
			this.timeHandler = timeHandler;
		}

		/**
		 * Setting curr to 0 makes the loop exit after the current sleep, and the final -1 message
		 * is still sent.
		 */
		void cancel() {
			curr = 0;
		}

		@Override
		public void run() {

			curr = 60;
			while (curr > 0) {
				timeHandler.sendEmptyMessage(curr);

				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				// Decrementing after the sleep means 60 ticks are sent, 60 through 1, about 60
				// seconds in total.
				curr--;
			}
			timeHandler.sendEmptyMessage(-1);
		}
	}

	private class ButtonListener implements WFButtonDialog.OnButtonListener {
		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			// Clearing the number drops the value kept from the refused overwrite.
			username = null;
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			BaseNetService.code_get(getNetWorker(), username);// 发送验证码

		}
	}

	/**
	 * 发送验证码
	 */
	private class SendButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			isCheck = true;
			// This local shadows the username field, which stays unchanged here; the field is set
			// only after verify responds.
			String username = usernameEditText.getText().toString();
			if (WFFunc.isNull(username)) {
				showTextDialog("请输入正确手机号");
			} else if (!HMSUtil.isCellphone(username)) {
				showTextDialog("您输入的手机号不正确");
			} else {
				BaseNetService.client_verify(getNetWorker(), "1", username);// 验证用户名
			}

		}

	}

	@Override
	protected void onDestroy() {
		if (timeThread != null) {
			// Stops the countdown loop so it ends after its current one-second sleep.
			timeThread.cancel();
		}
		super.onDestroy();
	}
}
