/*
 * Collects a real name and an 18-character ID number, sends both to the authcode_verify service,
 * and on success writes them into the stored user and finishes with RESULT_OK. When the starting
 * intent carries a name extra, that name fills a locked name field. Otherwise the fields are
 * prefilled from the stored user. The values typed at submit time are kept in name and authcode,
 * so the success callback saves exactly what was sent.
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
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

/**
 * 客户身份信息
 */
public class AuthSaveActivity extends BaseActivity {
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;

	private EditText tv_name;
	private TextView tv_authcode;
	/**
	 * Name from the intent extra "name"; when present it fixes the name field and skips prefilling
	 * from the stored user.
	 */
	private String authname;

	private Button submit;

	private String name;
	private String authcode;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_auth_save);
		super.onCreate(savedInstanceState);
		// Cached user object; initPage reads it, and the success callback updates and stores this
		// same instance.
		user = getApplicationContext().getUser_2();
		if(isNull(authname)){
			initPage();
		}
	}

	private void initPage() {
		// Only non-empty stored values overwrite the fields, so a user with no saved ID leaves the
		// ID field empty.
		if(!WFFunc.isNull(user.getRealname())){
			tv_name.setText(user.getRealname());
			name = user.getRealname();
		}
		if(!WFFunc.isNull(user.getAuthcode())){
			authcode = user.getAuthcode();
			tv_authcode.setText(user.getAuthcode());
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		tv_name = (EditText) findViewById(R.id.name);
		tv_authcode = (EditText) findViewById(R.id.authcode);
		submit = (Button) findViewById(R.id.submit);

	}

	@Override
	protected void getExras() {
		authname = getIntent().getStringExtra("name");
	}

	@Override
	protected void setListener() {
		titleText.setText("身份验证");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		submit.setOnClickListener(new SubmitListener());
		// With an intent name the field cannot take focus, so the user cannot edit it, but it
		// still goes through the submit check.
		if(!isNull(authname)){
			tv_name.setFocusable(false);
			tv_name.setFocusableInTouchMode(false);
			tv_name.setText(authname);
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		if(task.getServiceName().equals("authcode_verify")){
			showProgressDialog("正在保存信息");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		if(task.getServiceName().equals("authcode_verify")){
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		if(task.getServiceName().equals("authcode_verify")){
			// Stores the name and ID captured in SubmitListener rather than values from the
			// response, and sets the auth type to "4" before saving the user.
			user.setAuthcode(authcode);
			user.setRealname(name);
			user.setAuthtype("4");
			getApplicationContext().setUser(user);
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		if(task.getServiceName().equals("authcode_verify")){
			showTextDialog(wfResp.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		if(task.getServiceName().equals("authcode_verify")){
			showTextDialog("信息保存失败");
		}
	}

	private class SubmitListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			name=tv_name.getText().toString();
			authcode=tv_authcode.getText().toString();
			// An empty name or an ID whose length is not exactly 18 is rejected before any
			// request; for example a 17-character ID shows the dialog and sends nothing.
			if(name.length()<=0 || authcode.length()!=18){
				showTextDialog("请输入正确的身份证号");
				return;
			}
			BaseNetService.authcode_verify(getNetWorker(), name,authcode);
		}
	}



}
