/*
 * Second step of changing the phone number: the user enters a new 11-digit number, gets a code,
 * and submits it. The calls run as a chain: code_get starts a 60-second countdown, and Next sends
 * code_verify. Its token goes to username_save together with the password from the previous
 * screen. Success stores the new number and logs in again with the stored password, and
 * client_login then sets the user and closes the screen. Each request shows a progress dialog
 * while it runs, apart from client_login.
 */
package com.evveria.app.activity;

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
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

public class ReplacePhone1Activity extends BaseActivity {
	/** 标题 */
	private TextView titleText;
	/** 返回按钮 */
	private ImageButton titleLeft;
	/** 标题右侧按钮 */
	private Button titleRight;
	/** 手机号输入框 */
	private EditText usernameEditText;
	/** 手机号提示 */
	private TextView textView;
	/** 验证码输入框 */
	private EditText codeEditText;
	/** 倒计时提示 */
	private TextView secondTextView;
	/** 发送验证码 */
	private Button sendButton;
	/** 下一步 */
	private Button nextButton;
	
	
	/** 上页传过来的密码 */
	private String password;
	/** 手机号 */
	protected String username;
	/** 倒计时线程 */
	private TimeThread timeThread;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_replace_phone1);
		super.onCreate(savedInstanceState);

	}
	
	@Override
	protected void onDestroy() {
		// cancel zeroes the counter, so the countdown loop ends after its current one-second
		// sleep.
		if(timeThread!=null){
			timeThread.cancel();
		}
		super.onDestroy();
	}

	protected void getExras() {
		password = mIntent.getStringExtra("password");
	}

	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		usernameEditText = (EditText) findViewById(R.id.username);
		textView = (TextView) findViewById(R.id.textview);
		codeEditText = (EditText) findViewById(R.id.code);
		secondTextView = (TextView) findViewById(R.id.second);
		sendButton = (Button) findViewById(R.id.sendcode);
		nextButton = (Button) findViewById(R.id.next);
	}

	protected void setListener() {
		titleText.setText("更换手机号");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		sendButton.setOnClickListener(new SendButtonListener());
		codeEditText.addTextChangedListener(new OnTextChangeListener());
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先检查用户的手机号码
				if(WFFunc.isNull(username)){
					showTextDialog("请先验证手机号");
				}else{
					String code = codeEditText.getText().toString();
					BaseNetService.code_verify(getNetWorker(), username, code);
				}
			}
		});
	}




	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("code_get")){
			showProgressDialog("正在获取验证码");
		}
		
		if(serviceName.equals("username_save")){
			showProgressDialog("正在更换手机号");
		}
		if(serviceName.equals("code_verify")){
			showProgressDialog("正在验证随机码");
		}
	}

	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("code_get")){
			cancelProgressDialog();
		}
		if(serviceName.equals("username_save")){
			cancelProgressDialog();
		}
		if(serviceName.equals("code_verify")){
			cancelProgressDialog();
		}
	}

	@SuppressWarnings("unchecked")
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("code_get")){
			// The number is shown masked by WFFunc.getHideStr, and a new countdown thread starts
			// for each successful send.
			textView.setText("验证码已发送到 "+ WFFunc.getHideStr(username, 1));
			textView.setVisibility(View.VISIBLE);
			timeThread = new TimeThread(new TimeHandler(this));
			timeThread.start();
		}
		
		if(serviceName.equals("username_save")){
			showTextDialog(wfResp.getMsg());
			// Stores the new number first, because the follow-up login uses it together with the
			// saved password.
			WFSP.set(mContext, "username", username);
			// 登录
			String pass = WFSP.get(mContext, "password");
			BaseNetService.client_login(mContext, getNetWorker(), username, pass, "1", "0", "", "", "", "", "", "", "");
		}
		if(serviceName.equals("code_verify")){
			WFResponseList<String> response = (WFResponseList<String>) wfResp;
			// The first object of the verify response is a temporary token that username_save
			// needs with the old password and new number.
			String tempToken = response.getObjects().get(0);
			BaseNetService.username_save(getNetWorker(), tempToken, password, username);
		}
		if(serviceName.equals("client_login")){
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			User user = response.getObjects().get(0);
			getApplicationContext().setUser(user);
			
			
			finish();
		}
	}

	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("code_get")){
			int errorCode = wfResp.getError_code();
			// Only error code 106 gets handling: the number is read back from the request params
			// and code_get is sent again; other error codes show nothing.
			if (106 == errorCode) {
				username = (String) task.getParams().get("username");
				BaseNetService.code_get(getNetWorker(), username);
			}
		}
		if(serviceName.equals("username_save")){
			showTextDialog(wfResp.getMsg());
		}
		if(serviceName.equals("code_verify")){
			showTextDialog(wfResp.getMsg());
		}
		// A failed re-login just closes the screen, after the number was already saved.
		if(serviceName.equals("client_login")){
			finish();
		}
	}
	
	public void callBackFailed(WFNetTask task, int failedType) {
		 String serviceName = task.getServiceName();
		 if(serviceName.equals("code_get")){
			 showTextDialog("获取验证码失败");
		 }
		 if(serviceName.equals("username_save")){
			 showTextDialog("手机号更换失败");
		 }
		 if(serviceName.equals("code_verify")){
			 showTextDialog("验证随机码失败");
		 }
		 if(serviceName.equals("client_login")){
			 finish();
		 }
	}
	/**
	 * 检查下一步是否可点击
	 */
	private void checkNextable() {
		// Next is enabled only while the code field holds text.
		String code = codeEditText.getText().toString();
		boolean c = !WFFunc.isNull(code);

		if(c) {
			nextButton.setEnabled(true);
		} else {
			nextButton.setEnabled(false);
		}
	}

	/** 文本改变监听*/
	private class OnTextChangeListener implements TextWatcher{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			checkNextable();
		}	
	};
	
	/**
	 * 验证码发送按钮监听
	 */
	private class SendButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String username = usernameEditText.getText().toString();
			
			if (WFFunc.isNull(username)) {
				showTextDialog("请输入手机号");
			} else {
				// matches() tests the whole string, so exactly 11 digits pass and a 10-digit or
				// spaced entry is rejected.
				String mobile = "\\d{11}";
				if(!username.matches(mobile)){
					showTextDialog("您输入的手机号不正确");
				} else {
					// The number is stored only after validation; the Next button relies on this
					// field being set.
					ReplacePhone1Activity.this.username = username;
					BaseNetService.code_get(getNetWorker(), username);
				}
			}

		}
	}
	
	/** 倒计时显示文字 */
	private static class TimeHandler extends Handler{
		/**
		 * Static with an explicit activity reference; built with no Looper argument, it handles
		 * messages on the thread that created it.
		 */
		ReplacePhone1Activity activity;
		public TimeHandler(ReplacePhone1Activity activity){
			this.activity=activity;
		}
		@Override
		public void handleMessage(Message msg) {
			// -1 ends the countdown and shows the resend button; any other value is the seconds
			// left, shown while the send button is hidden.
			switch (msg.what) {
			case -1:
				activity.sendButton.setText("重新发送");
				activity.sendButton.setVisibility(View.VISIBLE);
				break;
			default:
				activity.sendButton.setVisibility(View.GONE);
				activity.secondTextView.setText(msg.what+"");
				break;
			}
		}
	};
	
	/** 倒计时线程 */
	private class TimeThread extends Thread{
		
		/**
		 * Shared with cancel on another thread; setting it to zero ends the loop.
		 */
		private int curr;
		private TimeHandler timeHandler;
		
		public TimeThread(TimeHandler timeHandler){
			this.timeHandler = timeHandler;
		}
		
		void cancel(){
			curr = 0;
		}
		@Override
		public void run() {
			// Posts 60 down to 1, one per second, then -1; an interrupt only shortens the current
			// wait.
			curr = 60;
			while (curr>0) {
				timeHandler.sendEmptyMessage(curr);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
				curr--;
			}
			
			timeHandler.sendEmptyMessage(-1);
		}
	};
}
