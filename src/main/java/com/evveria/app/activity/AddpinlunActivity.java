/*
 * Lets the user write a discussion reply for the item named by the "id" extra and submit it with
 * BaseNetService.addWantReply. A text watcher keeps an "n/140" counter current and enables the
 * submit button only while checkNextable accepts the text. The network callbacks act only on the
 * "want_reply_add" service. A progress dialog is shown before the request and dismissed after it.
 * Success shows a message, then returns RESULT_OK and closes the screen. Either kind of failure
 * shows a failure message.
 */
package com.evveria.app.activity;

import android.app.Activity;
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

public class AddpinlunActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText editText;
	private TextView textView;
	private Button button;

	/**
	 * Set from the intent in getExras and sent unchanged with the reply; it is null when the extra
	 * is missing.
	 */
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addpinglun);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		editText = (EditText) findViewById(R.id.edittext);
		textView = (TextView) findViewById(R.id.textview);
		button = (Button) findViewById(R.id.button);

	}

	@Override
	protected void getExras() {
		id = getIntent().getStringExtra("id");
	}

	@Override
	protected void setListener() {
		titleText.setText("添加讨论");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		// The button's enabled state changes only once the text changes, so before the first edit
		// it keeps whatever state the layout gives it.
		OnTextChangeListener textWatcher = new OnTextChangeListener();
		editText.addTextChangedListener(textWatcher);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String content = editText.getText().toString();
				// The text is sent exactly as typed.
				BaseNetService.addWantReply(getNetWorker(), id, content);
			}
		});

	}

	private class OnTextChangeListener implements TextWatcher {

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {

		}

		public void afterTextChanged(Editable s) {
			// The 140 is only displayed; nothing on this screen caps the length. For example, 12
			// characters show "12/140".
			int MAX_TEXT_COUNT = 140;
			textView.setText(s.toString().length() + "/" + MAX_TEXT_COUNT);
			checkNextable();
		}
	}

	/**
	 * Enables the submit button unless WFFunc.isNull flags the current text. It runs after every
	 * edit, so deleting all the text disables the button again.
	 */
	private void checkNextable() {
		String content = editText.getText().toString();
		boolean can = true;

		if (WFFunc.isNull(content)) {
			can = false;
		}

		if (can) {
			button.setEnabled(true);
		} else {
			button.setEnabled(false);
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// Only this service name opens the dialog; other tasks get just the base handling.
		if ("want_reply_add".equals(serviceName)) {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		// Pairs with callBackBefore, so the dialog opened there for this service is closed here.
		if ("want_reply_add".equals(serviceName)) {
			cancelProgressDialog();
		}

	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if ("want_reply_add".equals(serviceName)) {
			showTextDialog("添加成功");
			// Posting to titleText's queue leaves the success message on screen for 1500 ms before
			// RESULT_OK is set and the activity closes. RESULT_OK tells the caller that a reply
			// was added.
			titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					setResult(Activity.RESULT_OK);
					finish();
				}
			}, 1500);

		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		// A server rejection and a failed request (next method) show the same message and leave
		// the text in place for another try.
		if (task.getServiceName().equals("want_reply_add")) {
			showTextDialog("提交失败");
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		if (task.getServiceName().equals("want_reply_add")) {
			showTextDialog("提交失败");
		}
	}

}
