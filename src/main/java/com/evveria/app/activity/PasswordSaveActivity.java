/*
 * Lets a user change the login password. The next button checks three things in order: the old
 * password is filled in, the new one is filled in, and the trimmed repeat matches it. If all pass,
 * it sends a client_password_save request with "1". Every network callback acts only on that
 * service name. A progress dialog spans callBackBefore to callBackAfter. A server success stores
 * the new password under the "password" key through WFSP and closes the screen one second later.
 * Server or transport failures show a message.
 */
package com.evveria.app.activity;

import android.os.Bundle;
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
import whb.framework.util.WFSP;

public class PasswordSaveActivity extends BaseActivity {

	private TextView titleText;

	private ImageButton titleLeft;

	private EditText passwordEditText;
	private EditText repeatEditText;
	private TextView messageTextView;
	private Button nextButton;
	private EditText oldEditText;
	private String keytype;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_password_save);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);

		oldEditText=(EditText)findViewById(R.id.old);
		passwordEditText = (EditText) findViewById(R.id.password);
		repeatEditText = (EditText) findViewById(R.id.repeat);
		messageTextView = (TextView) findViewById(R.id.message);

		nextButton = (Button) findViewById(R.id.next);

	}

	@Override
	protected void setListener() {
		titleText.setText("修改登录密码");
		
		// The message view stays hidden; all feedback on this screen goes through showTextDialog
		// instead.
		messageTextView.setVisibility(View.GONE);

		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		nextButton.setEnabled(true);
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final String password=passwordEditText.getText().toString();
				final String old_password=oldEditText.getText().toString();
				// Only the repeat is trimmed. A new password "abc " with repeat "abc " compares
				// "abc" to "abc " and fails the match.
				final String repeat=repeatEditText.getText().toString().trim();
				// The checks stop at the first failure, so an empty old password is reported even
				// when the two new entries also differ.
				if(WFFunc.isNull(old_password)){
					showTextDialog("原密码不能为空");
				}else if(WFFunc.isNull(password)){
					showTextDialog("新密码不能为空");
				}else if(!repeat.equals(password)){
					showTextDialog("两次输入的密码不一致");
				}else{
					// PayPasswordSetActivity calls the same method with "2", so this argument is
					// what separates the login password save from the pay password one.
					BaseNetService.password_save(getNetWorker(), "1",old_password,password);
				}
			}
		});
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		if (task.getServiceName().equals("client_password_save")) {
			showProgressDialog("正在修改密码");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		if (task.getServiceName().equals("client_password_save")) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		if (task.getServiceName().equals("client_password_save")) {
			showTextDialog("密码修改成功");
			// The saved value comes from the task's "new_password" parameter rather than from the
			// edit text, so it is exactly what was sent.
			final String new_password=(String)task.getParams().get("new_password");
			WFSP.set(mContext, "password", new_password);
			// Posting finish 1000 ms later on the title view keeps the success dialog on screen
			// briefly before the activity closes.
			titleText.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		if (task.getServiceName().equals("client_password_save")) {
			showTextDialog(wfResp.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		if (task.getServiceName().equals("client_password_save")) {
			showTextDialog("密码修改失败");
		}
	}
}
