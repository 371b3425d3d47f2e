/*
 * Account-security menu with entries for changing the login password and the pay password, plus a
 * back button. onViewClick chooses what to do from the clicked view's id. The login-password entry
 * also checks the user fetched once in onCreate.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.model.User;

public class AccountSecurityActivity extends BaseActivity {

	@Bind(R.id.text_title)
	TextView title_text;
	@Bind(R.id.button_title_left)
	ImageButton title_left;
	@Bind(R.id.button_title_right)
	Button title_right;
	@Bind(R.id.modify_loginpwd)
	TextView modify_loginpwd;
	@Bind(R.id.paypwd)
	TextView paypwd;

	private User user;

	@OnClick({ R.id.modify_loginpwd, R.id.button_title_left, R.id.paypwd })
	public void onViewClick(View v) {

		switch (v.getId()) {
			case R.id.button_title_left:
				finish();
				break;
			case R.id.modify_loginpwd:
				// When no user has been loaded, tapping the login-password entry does nothing.
				if(user != null) {
					// A bind flag of "0" shows a prompt to bind a phone number and stops before
					// any navigation.
					if ("0".equals(user.getBindflag())) {
						showTextDialog("请先绑定手机号");
						return;
					}
					Intent it = new Intent(this, PasswordSaveActivity.class);
					startActivity(it);
				}
				break;
			case R.id.paypwd:
				Intent itPp = new Intent(this, PayPasswodActivity.class);
				startActivity(itPp);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_accountsecurity);
		// setContentView runs first, so the views already exist while the base class's onCreate
		// runs.
		super.onCreate(savedInstanceState);
		// Fetched once when the activity is created. It may be null, which onViewClick checks.
		user = getApplicationContext().getUser_2();
	}

	@Override
	protected void setListener() {
		title_text.setText("账户安全");
		title_right.setVisibility(View.GONE);
	}

}
