/*
 * Runs the first step of password recovery, and also of setting a payment password: it checks a
 * phone number, sends it a code, then checks the code. The send button checks the number locally
 * and starts client_verify. That task's success stores the number in username and starts code_get.
 * code_get's success starts a 60-second countdown, which TimeThread drives through TimeHandler.
 * The next button then sends code_verify. Its success passes the username and the returned token
 * to the next screen and closes this one. When type is 1, the number comes from the logged-in user
 * and the code is requested straight away.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;

public class GetPassword0Activity extends BaseActivity {
	
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	
	private TextView textView;
	private EditText usernameEditText;
	private EditText codeEditText;
	private Button nextButton;
	
	/** 发送验证码 */
	private Button sendButton;
	/** 倒计时 */
	private TextView secondTextView;
	
	/** 用途：1=支付密码，其他=找回密码 */
	private int type;
	
	/**
	 * Set only after a number passes client_verify, or in setListener when type is 1; while it is
	 * empty, the next button will not send a code.
	 */
	private String username;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_replacephone);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void onDestroy() {
		// Stops the countdown loop so the thread does not keep updating this screen's views after
		// it is gone.
		if (timeThread != null) timeThread.cancel();
		super.onDestroy();
	}
	
	
	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		
		usernameEditText = (EditText) findViewById(R.id.username);
		textView = (TextView) findViewById(R.id.bind_false);
		codeEditText = (EditText) findViewById(R.id.code);
		secondTextView = (TextView) findViewById(R.id.second);
		sendButton = (Button) findViewById(R.id.sendcode);
		nextButton = (Button) findViewById(R.id.submit_sure);
	}

	@Override
	protected void getExras() {
		// A missing extra gives 0, which takes the password-recovery path; only 1 selects the
		// payment-password path.
		type = getIntent().getIntExtra("type", 0);
	}
	
	@Override
	protected void setListener() {
		// In payment-password mode the number is the logged-in user's and cannot be edited, and a
		// code is requested at once without the client_verify step.
		if(1==type){
			User user = getApplicationContext().getUser_2();
			usernameEditText.setText(user.getUsername());
			usernameEditText.setEnabled(false);
			username = user.getUsername();
			codeEditText.requestFocus();
			//发送验证码
			BaseNetService.code_get(getNetWorker(), user.getUsername());
		}
		titleText.setText("找回密码");
		//返回按钮
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		textView.setVisibility(View.GONE);
		nextButton.setText("下一步");
		sendButton.setOnClickListener(new SendButtonListener());
		codeEditText.addTextChangedListener(new OnTextChangeListener());
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty username means no number has been verified yet, so a typed code is not
				// sent.
				if(WFFunc.isNull(username)){
					showTextDialog("请先验证手机号");
				}else{
					String code = codeEditText.getText().toString();
					WFNetWorker netWorker = getNetWorker();
					BaseNetService.code_verify(netWorker, username, code);
				}
			}
		});
	}
	
	/**
	 * Runs after each edit to the code field; the next button is enabled when the field has any
	 * text and disabled when it is empty.
	 */
	private void checkNextable() {
		boolean codeable = true;
		String code = codeEditText.getText().toString();
		codeable = !WFFunc.isNull(code);
		if (codeable) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}
	
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// Each of the three tasks shows its own progress message, and callBackAfter dismisses it
		// for the same names.
		if(serviceName.equals("client_verify")){
			showProgressDialog("正在验证手机号");
		}else if(serviceName.equals("code_get")){
			showProgressDialog("正在获取验证码");
		}else if(serviceName.equals("code_verify")){
			showProgressDialog("正在验证随机码");
		}
	}
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if(serviceName.equals("client_verify")){
			cancelProgressDialog();
		}else if(serviceName.equals("code_get")){
			cancelProgressDialog();
		}else if(serviceName.equals("code_verify")){
			cancelProgressDialog();
		}
	}
	
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if (serviceName.equals("client_verify")) {
			// The number is read from the finished task's params, not from the text field, so
			// edits made while the request ran don't change which number goes on to code_get.
			username = (String)task.getParams().get("username");
			//发送验证码
			BaseNetService.code_get(getNetWorker(), username);
		} else if (serviceName.equals("code_get")) {
			String un = (String)task.getParams().get("username");
			// Masks the middle of the number; for example "13812345678" is shown as "138****5678".
			WFToast.showShortToast(getApplicationContext(), 
					"验证码已发送到手机号"+un.substring(0, 3)+"****"+un.substring(7));
			timeThread = new TimeThread(new TimeHandler(this));
			timeThread.start();
		} else if (serviceName.equals("code_verify")) {
			@SuppressWarnings("unchecked")
			WFResponseList<String> list = (WFResponseList<String>)wfResp;
			// The first returned object is the temporary token; it and the verified username are
			// passed to the next screen, and this screen then closes.
			if(list!=null && list.getObjects()!=null){
				String tempToken = list.getObjects().get(0);
				Intent it;
				if(1 == type){
					//跳入支付密码设置页面
					it = new Intent(mContext,PayPasswordSetActivity.class);
					// Payment-password mode opens PayPasswordSetActivity with type 3; any other
					// type opens GetPassword1Activity.
					it.putExtra("type", 3);
				}else{
					//跳入找回密码页面
					it = new Intent(mContext, GetPassword1Activity.class);
				}
				it.putExtra("username", username);
				it.putExtra("tempToken", tempToken);
				startActivity(it);
				finish();
			}
		}
	}
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		if (serviceName.equals("client_verify")) {
			// Failures reported by the server show the server's message; callBackFailed below
			// shows a fixed text for each task instead.
			showTextDialog(wfResp.getMsg());
		} else if (serviceName.equals("code_get")) {
			showTextDialog(wfResp.getMsg());
		} else if (serviceName.equals("code_verify")) {
			showTextDialog(wfResp.getMsg());
		}
		
	}
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		if (serviceName.equals("client_verify")) {
			showTextDialog("验证手机号失败");
		} else if (serviceName.equals("code_get")) {
			showTextDialog("获取验证码失败");
		} else if (serviceName.equals("code_verify")) {
			showTextDialog("验证随机码失败");
		}
	}

	
	// 文本框输入内容变化监听类
	private class OnTextChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// nothing
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// nothing
		}

		@Override
		public void afterTextChanged(Editable s) {
			checkNextable();
		}
	}
	
	private class SendButtonListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// Checks the typed number locally before any request; a number that passes goes to
			// client_verify with "2", and that task's success triggers code_get.
			String username = usernameEditText.getText().toString();
			if(WFFunc.isNull(username)){
				showTextDialog("请输入手机号");
			}else{
				//正则
				String mobile = "^[1][3-8]+\\d{9}";
				// matches must cover the whole string: a 1, one or more digits from 3 to 8, then
				// nine digits. So "13812345678" passes and "12812345678" fails.
				if(!username.matches(mobile)){
					showTextDialog("您输入的手机号不正确");
				}else{
					BaseNetService.client_verify(getNetWorker(), "2", username);
				}
			}
		}
	}
	
	
	private TimeThread timeThread;
	/**
	 * msg.what carries the seconds left, from 60 down to 1; each one hides the send button and
	 * shows the number in secondTextView. -1 marks the end and brings the button back with the
	 * resend label.
	 */
	private static class TimeHandler extends Handler {
		GetPassword0Activity activity;
		public TimeHandler(GetPassword0Activity activity) {
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				activity.sendButton.setText("重新发送");
				activity.sendButton.setVisibility(View.VISIBLE);
				break;
			default:
				activity.sendButton.setVisibility(View.GONE);
				activity.secondTextView.setText(msg.what + "");
				break;
			}
		}
	}
	/**
	 * 发送验证码，60s倒计时线程
	 */
	private class TimeThread extends Thread {
		private int curr;
		private TimeHandler timeHandler;

		public TimeThread(TimeHandler timeHandler) {
			this.timeHandler = timeHandler;
		}
		/**
		 * Setting curr to 0 ends the loop after the current one-second sleep; run still posts -1
		 * afterwards.
		 */
		void cancel() {
			curr = 0;
		}
		
		/**
		 * Posts 60, 59, …, 1 about a second apart and then -1. An interrupted sleep is ignored,
		 * and the count still drops by one.
		 */
		@Override
		public void run() {
			curr = 60;
			while (curr > 0) {
				timeHandler.sendEmptyMessage(curr);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// nothing
				}
				curr -= 1;
			}
			timeHandler.sendEmptyMessage(-1);
		}
	}
}
