/*
 * First step of changing the phone number: the user re-enters the login password, which must be at
 * least 6 characters after trimming and equal the value stored under "password". On a match the
 * password goes on to ReplacePhone1Activity and this screen closes. The network callbacks do
 * nothing here.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFSP;

public class ReplacePhone0Activity extends BaseActivity {
	private TextView titleText;
	private Button titleRight;
	private ImageButton titleLeft;
	private EditText et_password;
	
	/**
	 * Trimmed entry from the last Next tap.
	 */
	public String password;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_replace_phone0);
		super.onCreate(savedInstanceState);

	}

	protected void getExras() {

	}

	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		et_password = (EditText) findViewById(R.id.password);
	}

	protected void setListener() {
		titleText.setText("更换手机号");
		titleRight.setText("下一步");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setOnClickListener(new NextListener());
	}




	public void callBackBefore(WFNetTask task) {
	}

	public void callBackAfter(WFNetTask task) {
	}

	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
	}

	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
	}

	public void callBackFailed(WFNetTask task, int failedType) {
	}

	private class NextListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			password = et_password.getText().toString().trim();
			// The length check runs first, so short input is rejected without reading stored
			// settings.
			if (password.length() < 6) {
				showTextDialog("请输入正确的密码");
			} else {
				String pass = WFSP.get(mContext, "password");
				if(!pass.equals(password)){
					showTextDialog("请输入正确的登录密码");
				}else{
					// Passes the checked password on, because the next step needs it for
					// username_save; finishing keeps Back from returning here.
					Intent intent = new Intent(mContext, ReplacePhone1Activity.class);
					intent.putExtra("password", password);
					startActivity(intent);
					finish();
				}
			}
		}
	}
}
