/*
 * Runs the first registration step: it checks a phone number, sends a verification code, and
 * verifies that code before moving on to Register1Activity. The send button validates an 11-digit
 * number and starts client_verify. When that succeeds, username is stored from the task params and
 * code_get is requested, and a successful code_get starts a 60-second countdown. The submit button
 * is enabled only while the code field is non-empty and the agreement checkbox is ticked; it sends
 * code_verify, and a successful reply passes username, code and the returned token forward. Every
 * network result arrives through the four callBack methods, which dispatch on the service name.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;

/**
 * 注册第一步
 * 
 */
public class Register0Activity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private EditText usernameEditText, codeEditText,regeistcode;
	private TextView areementTextView;
	private Button sendButton;
	private TextView secondTextView;
	private Button submit_sure;
	private CheckBox checkBox;
	/**
	 * Set only when client_verify succeeds, so submit shows a prompt until a number has passed
	 * verification; later edits to the number field do not change it.
	 */
	protected String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register0);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// timeThread stays null until the first successful code_get.
		if (null != timeThread)
		{
			timeThread.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Leaving this step with back always opens LoginActivity before finishing.
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	protected void getExras() {

	}

	protected void findView() {
		// 标题
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);

		// 其他
		usernameEditText = (EditText) findViewById(R.id.username);
		codeEditText = (EditText) findViewById(R.id.code);
		secondTextView = (TextView) findViewById(R.id.second);
		sendButton = (Button) findViewById(R.id.sendcode);
		areementTextView = (TextView) findViewById(R.id.areement);
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		regeistcode = (EditText) findViewById(R.id.register_code);
		submit_sure = (Button) findViewById(R.id.submit_sure);
	}

	@Override
	protected void setListener() {

		// 头部
		titleText.setText("注册");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		areementTextView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("title", "注册声明");
				it.putExtra("url",
						"http://www.shop.example/index.php/Websmall/help/reg_protocal?appflag=1");
				startActivity(it);
			}
		});
		sendButton.setOnClickListener(new SendButtonListener());
		codeEditText.addTextChangedListener(new OnTextChangeListener());

		submit_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Submit checks username rather than the number field, so a number that is typed
				// but not yet verified is refused.
				if(WFFunc.isNull(username)){
					showTextDialog("请先验证手机号");
				}else{
					String code = codeEditText.getText().toString();
	
					//请求服务端验证
					BaseNetService.code_verify(getNetWorker(), username, code);
				}
			}
		});
		
		// Ticking or unticking the agreement re-evaluates whether submit is enabled.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				checkNextable();
			}
		});
	}

	//-------------------------------------------------------------//
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// code_get shows a text dialog rather than a progress dialog, which is why callBackAfter
		// cancels the progress dialog only for the two verify services.
		if ("code_get".equals(serviceName)) {
			showTextDialog("正在获取验证码");
		} else if ("code_verify".equals(serviceName)) {
			showProgressDialog("正在验证随机码");
		} else if ("client_verify".equals(serviceName)) {
			showProgressDialog("正在验证用户名");
		}
	}

	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if ("code_verify".equals(serviceName)) {
			cancelProgressDialog();
		} else if ("client_verify".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@SuppressWarnings("unchecked")
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		//---获取验证码
		if ("code_get".equals(serviceName)) {
			// A new countdown starts on each successful code_get; its handler posts the remaining
			// seconds back to this activity.
			timeThread = new TimeThread(new TimeHandler(this));
			timeThread.start();
		}
		//---验证随机码
		else if ("code_verify".equals(serviceName)) {
			// The cast expects code_verify to return a list, and its first element is taken as the
			// temporary token; an empty list would throw here.
			WFResponseList<String> response = (WFResponseList<String>)wfResp;
			String tempToken = response.getObjects().get(0);
			String code = regeistcode.getText().toString();
			Intent it = new Intent(mContext, Register1Activity.class);
			it.putExtra("username", username);
			it.putExtra("code", code);
			it.putExtra("tempToken", tempToken);
			startActivity(it);
			finish();
		}
		//---验证用户名
		else if ("client_verify".equals(serviceName)) {
			// The username is read back from the request params rather than the text field, so it
			// is exactly the number that passed verification.
			username = (String) task.getParams().get("username");
			BaseNetService.code_get(getNetWorker(), username);
		}
	}

	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		if ("code_get".equals(serviceName)) {
			// For each service, a server failure shows the server's message only when that message
			// is non-empty; otherwise nothing is shown.
			if(!WFFunc.isNull(wfResp.getMsg()))
			showTextDialog(wfResp.getMsg());
		} else if ("code_verify".equals(serviceName)) {
			if(!WFFunc.isNull(wfResp.getMsg()))
			showTextDialog(wfResp.getMsg());
		} else if ("client_verify".equals(serviceName)) {
			if(!WFFunc.isNull(wfResp.getMsg()))
			showTextDialog(wfResp.getMsg());
		}
	}

	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		// These failures get a fixed message per service, whatever failedType is.
		if (serviceName.equals("code_get")) {
			showTextDialog("获取验证码失败");
		} else if (serviceName.equals("code_verify")) {
			showTextDialog("验证随机码失败");
		}else if (serviceName.equals("client_verify")) {
			showTextDialog("验证用户名失败");
		}
	}

	/**
	 * 判断下一步是否可用
	 */
	private void checkNextable() {
		String code = codeEditText.getText().toString();

		// Example: with code "1234" and the box unticked, submit stays disabled; ticking the box
		// enables it, and clearing the code disables it again.
		boolean nextable = true;
		if (WFFunc.isNull(code)) {
			nextable = false;
		}else if(!checkBox.isChecked()){
			nextable = false;
		}

		if (nextable) {
			submit_sure.setEnabled(true);
		} else {
			submit_sure.setEnabled(false);
		}
	}

	private class OnTextChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit of the code field, so submit's enabled state keeps in step
			// with the text.
			checkNextable();
		}
	}

	private class SendButtonListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			String username = usernameEditText.getText().toString();// 注册名
			if (WFFunc.isNull(username)) {
				showTextDialog("请输入手机号");
			}  else {
				// Exactly eleven digits and nothing else: "12345678901" passes, while a 10-digit
				// string or one with a "+" prefix fails.
				String mobile = "\\d{11}";
				if (!username.matches(mobile)) {
					showTextDialog("您输入的手机号不正确");
				} else {
					BaseNetService.client_verify(getNetWorker(),"1",username);
				}

			}

		}
	}

	/**
	 * Declared static, so the handler holds no hidden reference to the outer instance; it keeps an
	 * explicit reference to the activity instead.
	 */
	private static class TimeHandler extends Handler {

		Register0Activity activity;

		public TimeHandler(Register0Activity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			// msg.what carries the seconds left, counting from 60 down to 1, or -1 once the
			// countdown has ended.
			switch (msg.what) {
			case -1:
				// At the end the send button is shown again with a resend label.
				activity.sendButton.setText("重新发送");
				activity.sendButton.setVisibility(View.VISIBLE);
				break;

			default:
				// During the countdown the send button is hidden and the remaining seconds are
				// shown in secondTextView.
				activity.sendButton.setVisibility(View.GONE);
				activity.secondTextView.setText(msg.what + "");
				break;
			}
		}

	}

	private TimeThread timeThread;

	private class TimeThread extends Thread {

		private TimeHandler timeHandler;
		private int curr;

		public TimeThread(TimeHandler timeHandler) {
			this.timeHandler = timeHandler;
		}

		/**
		 * Setting curr to 0 makes the loop exit after its current sleep; the final -1 message is
		 * still sent.
		 */
		void cancel()
		{
			curr = 0;
		}
		
		@Override
		public void run() {
			curr = 60;
			// Trace: 60 is sent, one second passes, curr becomes 59, and so on until 1 has been
			// sent and curr reaches 0, about 60 seconds in all.
			while (curr > 0) {

				timeHandler.sendEmptyMessage(curr);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {

				}
				curr--;
			}

			timeHandler.sendEmptyMessage(-1);

		}

	}
	//-------------------------------------------------------------//

}
