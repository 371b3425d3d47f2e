/*
 * Menu for the pay password that offers setting, changing or recovering it, based on the password
 * flag of the user from getUser_2. onResume reloads that user every time the screen comes back, so
 * returning after a successful set hides the set option. Clicks open PayPasswordSetActivity with
 * type 1 or 2, or GetPassword0Activity with type 1.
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

import whb.framework.util.WFToast;

public class PayPasswodActivity extends BaseActivity {
	@Bind(R.id.divider)
	View divider;
	// 忘记支付密码
	@Bind(R.id.forgetpaypwd)
	TextView forgetpaypwd;
	// 修改支付密码
	@Bind(R.id.modifypaypwd)
	TextView modifypaypwd;
	@Bind(R.id.button_title_left)
	ImageButton title_left;
	@Bind(R.id.text_title)
	TextView title_text;
	@Bind(R.id.setpaypwd)
	TextView setpaypwd;
	@Bind(R.id.button_title_right)
	Button title_right;
	User user;

	@OnClick({ R.id.button_title_left, R.id.setpaypwd, R.id.modifypaypwd,
			R.id.forgetpaypwd })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.setpaypwd:
			Intent intentSet = new Intent(this, PayPasswordSetActivity.class);
			intentSet.putExtra("type", 1);
			startActivity(intentSet);
			break;
		case R.id.modifypaypwd:
			// Only a flag of exactly "0" blocks modify and forget with a toast; any other value,
			// null included, lets the screen open.
			if ("0".equals(user.getPassword())) {
				WFToast.showShortToast(this, "未设置支付密码");
				break;
			}
			Intent intentModify = new Intent(this, PayPasswordSetActivity.class);
			intentModify.putExtra("type", 2);
			startActivity(intentModify);
			break;
		case R.id.forgetpaypwd:
			if ("0".equals(user.getPassword())) {
				WFToast.showShortToast(this, "未设置支付密码");
				break;
			}
			Intent itForget = new Intent(this, GetPassword0Activity.class);
			itForget.putExtra("type", 1);
			startActivity(itForget);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_paypassword);

		super.onCreate(savedInstanceState);
	}

	// 保证再次进入时设置过支付密码会刷新数据
	@Override
	protected void onResume() {
		// user is assigned only here, and onResume runs before the screen can receive clicks, so
		// onViewClick always sees a loaded user.
		user = getApplicationContext().getUser_2();
		// "1" hides the set row and its divider; every other value, including "0" or null, shows
		// them.
		if ("1".equals(user.getPassword())) {
			setpaypwd.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			setpaypwd.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
		}
		super.onResume();
	}

	@Override
	protected void setListener() {
		title_text.setText("支付密码");
		title_right.setVisibility(View.GONE);

	}

}
