/*
 * Lets the user edit one text value and hands it back to the calling screen, or reacts to an
 * "alipay_save" network task. The "name" extra fills the title and hint. The integer "type" extra
 * picks the behaviour: 2 switches to a numeric keyboard, 5 caps input at eight characters with a
 * warning, and 6 checks the text with IDCard before accepting it. SaveListener returns the trimmed
 * text, while the callbacks handle the save task. For that task they show and hide a progress
 * dialog, store the sent value on the shared user, and close the screen one second after success.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.model.User;
import com.evveria.app.util.IDCard;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFToast;

public class CardInputActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private EditText editText;

	private int typeExra;
	private String nameExra;
	public IDCard idCard;
	public User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it is already in place for whatever the base
		// class does while creating the screen.
		setContentView(R.layout.activity_cardinput);
		super.onCreate(savedInstanceState);
		// getApplicationContext is assigned to HMSApplication without a cast, so BaseActivity's
		// override must already return that type.
		HMSApplication application = this
				.getApplicationContext();
		// The user object is shared through the application; the success callback changes it and
		// writes it back with setUser.
		user = application.getUser_2();
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		editText = (EditText) findViewById(R.id.edittext);
	}

	@Override
	protected void getExras() {
		// A missing "type" extra gives 0, which matches none of the special cases below, so the
		// field behaves as plain text.
		typeExra = mIntent.getIntExtra("type", 0);
		// If "name" is absent this is null, and string concatenation turns the hint and
		// empty-input prompt into "请输入null".
		nameExra = mIntent.getStringExtra("name");
	}

	@Override
	protected void setListener() {
		// Relies on getExras having already filled nameExra and typeExra before the listeners are
		// set up.
		titleText.setText(nameExra);
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setText("保存");
		titleRight.setOnClickListener(new SaveListener());

		if (typeExra == 2) {
			editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		}
		if (typeExra == 5) {
			// The filter keeps the text at eight characters at most, and the watcher warns once
			// the cap is reached.
			editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(8) });
			editText.addTextChangedListener(new EditTextWatcher());
		}
		editText.setHint("请输入" + nameExra);
	}

	private class EditTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Fires on every change that leaves exactly eight characters, including replacing a
			// character while already at the cap.
			if (s.length() == 8) {
				WFToast.showShortToast(mContext, "姓名最多输入8个字符");
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	@Override
	public void callBackBefore(WFNetTask task) {
		if (task.getServiceName().equals("alipay_save")) {
			showProgressDialog("正在保存支付宝信息");
		}

	}

	@Override
	public void callBackAfter(WFNetTask task) {
		if (task.getServiceName().equals("alipay_save")) {
			cancelProgressDialog();
		}

	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		if (task.getServiceName().equals("alipay_save")) {
			// The stored value is read back from the task's own request parameters, not from the
			// server response.
			String alipay = (String) task.getParams().get("alipay");
			user.setAlipay(alipay);
			getApplicationContext().setUser(user);
			showTextDialog(wfResp.getMsg());
			// The delay is posted through the title view's handler, so the message dialog stays up
			// for 1000 ms before the screen returns RESULT_OK and closes.
			titleText.postDelayed(new Runnable() {
				public void run() {
					Intent it = new Intent();
					CardInputActivity.this.setResult(RESULT_OK, it);
					finish();
				}
			}, 1000);
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		if (task.getServiceName().equals("alipay_save")) {
		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		if (task.getServiceName().equals("alipay_save")) {
		}

	}

	// 保存按钮监听
	private class SaveListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String content = editText.getText().toString().trim();
			// Trimming happens first, so input made only of spaces counts as empty and triggers
			// the prompt.
			if (content.length() < 1) {
				showTextDialog("请输入" + nameExra);
			} else {
				if (typeExra == 6) {
					idCard = new IDCard();
					// A failed check shows IDCard's error text, and the return skips setting any
					// result, so the screen stays open for correction.
					if (!idCard.verify(content)) {
						showTextDialog(idCard.getCodeError());
						return;
					}
				}
				// Type 4 only reloads the user and neither sets a result nor finishes; every other
				// type returns the trimmed text as "backdata" with result RESULT_OK.
				if (typeExra == 4) {
					user = getApplicationContext()
							.getUser_2();

				} else {
					Intent it = new Intent();
					it.putExtra("backdata", content);
					CardInputActivity.this.setResult(RESULT_OK, it);
					finish();
				}

			}
		}
	}

}
