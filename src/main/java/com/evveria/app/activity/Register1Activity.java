/*
 * Runs the second registration step. It reads username, tempToken and code passed by the previous
 * step, checks the two password fields and, if they pass, forwards all four values to
 * Register2Activity and finishes. The checks run in order on trimmed input, and each shows its own
 * message and stops at the first failure: both fields filled, both equal, then at least six
 * characters.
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

import whb.framework.util.WFFunc;

/**
 * 注册第二步
 * 
 */
public class Register1Activity extends BaseActivity {
	
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	
	private EditText passwordEditText, repeatEditText;
	private Button nextButton;

	private String username;
	private String tempToken;
	private String password;
	private String code;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_getpassword1);
		super.onCreate(savedInstanceState);
	}

	
	@Override
	protected void getExras() {
		// Extras are read by name; a missing one leaves its field null, and it is passed on to the
		// next step as null.
		username = mIntent.getStringExtra("username");
		tempToken = mIntent.getStringExtra("tempToken");
		code = mIntent.getStringExtra("code");
	}
	
	protected void findView() {
		// 标题
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		//其他
		passwordEditText = (EditText) findViewById(R.id.password);
		repeatEditText = (EditText) findViewById(R.id.repeat);
		nextButton = (Button) findViewById(R.id.next);
		nextButton.setText("下一步");
		
		// Next is enabled from the start, and all checking happens in its click handler.
		nextButton.setEnabled(true);
	}

	@Override
	protected void setListener() {
		//头部
		titleText.setText("注册");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		
		
		nextButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 检测输入
				password = passwordEditText.getText().toString().trim();
				String repeat = repeatEditText.getText().toString().trim();
				if (WFFunc.isNull(password) || WFFunc.isNull(repeat)) {
					showTextDialog("密码不能为空");
					return;
				}
				if (!password.equals(repeat)) {
					showTextDialog("两次输入密码不一致");
					return;
				}
				// Both values are equal by this point, so the length test comes to one check;
				// "12345" (5 characters) is refused and "123456" (6) passes.
				if(repeat.length()<=5 ||password.length()<=5){
					showTextDialog("密码不能少于6位");
					return;
				}else{
					Intent it = new Intent(mContext, Register2Activity.class);
					it.putExtra("username", username);
					it.putExtra("password", password);
					it.putExtra("tempToken", tempToken);
					it.putExtra("code", code);
					startActivity(it);
					// The field's copy of the password is cleared once it has been put into the
					// intent.
					password = "";
					finish();
				}
				
			}
		});
	}
}
