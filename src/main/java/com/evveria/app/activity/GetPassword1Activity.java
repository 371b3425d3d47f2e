/*
 * Second step of password recovery: takes the username and temporary token from the intent, lets
 * the user type a new password twice, and sends the reset request. A check on each edit keeps the
 * next button disabled until the two fields match and the password has at least 6 characters. On
 * success the message is shown and the screen closes after two seconds. Failures show the server's
 * message or a fixed text.
 */
package com.evveria.app.activity;

import android.os.Bundle;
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

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class GetPassword1Activity extends BaseActivity {
	
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	
	/** 新密码 */
	private EditText passwordEditText;
	/** 重复密码 */
	private EditText repeatEditText;
	/** 下一步 */
	private Button nextButton;
	
	private String username;
	/**
	 * Token returned by code_verify on the previous screen; it is sent with the new password in
	 * the reset request.
	 */
	private String tempToken;
	/**
	 * Refreshed by checkNextable on every edit, so a click sends the last value that was checked.
	 */
	private String password;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_getpassword1);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		passwordEditText = (EditText) findViewById(R.id.password);
		repeatEditText = (EditText) findViewById(R.id.repeat);
		nextButton = (Button) findViewById(R.id.next);
	}

	@Override
	protected void getExras() {
		username = mIntent.getStringExtra("username");
		tempToken = mIntent.getStringExtra("tempToken");
		log("username = " + username);
	}
	
	@Override
	protected void setListener() {
		titleText.setText("找回密码");
		//返回按钮
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		// Sends the cached password with tempToken and "1"; checkNextable only enables the button
		// once it has accepted both fields.
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 重置密码
				BaseNetService.password_reset(getNetWorker(), tempToken, password, "1");
			}
		});
		
		passwordEditText.addTextChangedListener(new OnTextChangeListener());
		repeatEditText.addTextChangedListener(new OnTextChangeListener());
	}
	
	/**
	 * Runs after an edit to either field. For example, "abc12" in both fields disables the button
	 * and shows the short-password dialog, while "abc123" in both enables it. Fields that differ
	 * disable the button without a dialog.
	 */
	private void checkNextable() {
		boolean nextable = true;
		password = passwordEditText.getText().toString();
		String password2 = repeatEditText.getText().toString();
		nextable = !WFFunc.isNull(password) && password.equals(password2);
		if (nextable) {
			if(password.length()<6){
				showTextDialog("密码不能少于6位!");
				nextButton.setEnabled(false);
			} else {
				nextButton.setEnabled(true);
			}
		} else {
			nextButton.setEnabled(false);
		}
	}
	
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// Only the client_password_reset task gets a progress dialog here, and callBackAfter
		// dismisses it for the same name.
		if(serviceName.equals("client_password_reset"))showProgressDialog("正在重设密码");
	}
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if(serviceName.equals("client_password_reset"))cancelProgressDialog();
	}
	
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if (serviceName.equals("client_password_reset")) {
			// An empty server message is replaced by a default success text asking the user to log
			// in.
			if(WFFunc.isNull(wfResp.getMsg())){
				showTextDialog("设置密码成功，请登录"); //密码重置成功
			}else{
				showTextDialog(wfResp.getMsg());
			}
			// Closing waits 2000 ms so the dialog can be read; titleText only supplies the post
			// queue that runs the Runnable.
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 2000);
		}
	}
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName(); 
		if (serviceName.equals("client_password_reset")) {
			// Uses the server's message if there is one, otherwise a generic failure text.
			if(WFFunc.isNull(wfResp.getMsg())){
				showTextDialog("操作失败！"); //密码重置失败
			}else{
				showTextDialog(wfResp.getMsg());
			}
		}
		
	}
	
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName(); 
		if (serviceName.equals("client_password_reset")) {
			// Failures that come without a server response get one fixed message; failedType is
			// not checked.
			showTextDialog("重设密码失败"); //密码重置失败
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
	
}
