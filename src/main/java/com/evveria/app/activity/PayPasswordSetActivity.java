/*
 * Collects a pay password in one edit text, whose length is mirrored by six dot images, and runs
 * one of three flows chosen by the "type" extra. Type 1 asks for the password twice and saves it.
 * Type 2 sends the old password to client_password_check and, once that succeeds, saves the next
 * entry as the new one. Type 3 sends the entry and the tempToken extra to client_password_reset.
 * fisrtPp carries the first entry between confirm clicks. The server callbacks, matched by service
 * name, update the prompt, reset that entry after a failed check, or show a result and close after
 * one second.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

public class PayPasswordSetActivity extends BaseActivity {
	@Bind(R.id.edittext)
	EditText edittext;
	@Bind(R.id.imageview1)
	ImageView imageview1;
	@Bind(R.id.imageview2)
	ImageView imageview2;
	@Bind(R.id.imageview3)
	ImageView imageview3;
	@Bind(R.id.imageview4)
	ImageView imageview4;
	@Bind(R.id.imageview5)
	ImageView imageview5;
	@Bind(R.id.imageview6)
	ImageView imageview6;
	@Bind(R.id.button_title_left)
	ImageButton title_left;
	@Bind(R.id.text_title)
	TextView title_text;
	@Bind(R.id.textview)
	TextView textview;

	@Bind(R.id.button_title_right)
	Button title_right;
	// 两次支付密码，
	private String fisrtPp = "";
	private String secondPp = "";

	/**
	 * Filled in setListener in order one to six, so index i is the (i+1)th dot from the left.
	 */
	ArrayList<ImageView> imageviews = new ArrayList<ImageView>();
	// 1设置 2修改 3重置
	private int type;
	// 重置密码用的临时令牌
	private String temp_token;

	@OnClick({ R.id.button_title_left, R.id.confirm, R.id.ll_password })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.ll_password:
			edittext.requestFocus();
			// 显示软键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.showSoftInput(edittext,
					InputMethodManager.SHOW_FORCED);

			break;
		case R.id.button_title_left:
			finish();
			break;

		case R.id.confirm:
			String content = edittext.getText().toString().trim();
			// Short entries are ignored without a message: "12345" does nothing, while "123456" or
			// "1234567" proceed.
			if (content.length() < 6) {
				return;
			}
			switch (type) {
			case 1:
				addPayPassword(content);
				break;
			case 2:
				modifyPayPassword(content);
				break;
			case 3:
				resetPayPassword(content);
				break;
			}
			break;
		}
	}

	// 重置
	private void resetPayPassword(String content) {
		BaseNetService.password_reset(getNetWorker(), temp_token, content, "2");
	}

	// 修改
	private void modifyPayPassword(String content) {
		// The first confirm treats the entry as the old password and checks it. After a successful
		// check the next confirm saves old and new together. A failed check empties fisrtPp, so
		// the next entry again counts as the old password.
		if (isNull(fisrtPp)) {
			fisrtPp = content;
			// 验证旧密码
			BaseNetService.clientPasswordCheck(getNetWorker(), "2", fisrtPp);
		} else {
			// 进入保存接口
			secondPp = content;
			BaseNetService.password_save(getNetWorker(), "2", fisrtPp, secondPp);
		}
	}

	// 添加保存接口
	private void addPayPassword(String content) {
		if (isNull(fisrtPp)) {
			fisrtPp = content;
			// Clearing the text fires PayWatcher with length zero, which hides every dot before
			// the second entry.
			edittext.setText("");
			textview.setText("请再次输入");
		} else {
			secondPp = content;
			// On a mismatch fisrtPp is kept, so the next confirm is compared with the same first
			// entry again.
			if (!secondPp.equals(fisrtPp)) {
				showTextDialog("两遍密码输入不一致");
			} else {
				// 进入保存接口
				payPasswordAdd();
			}
		}
	}

	private void payPasswordAdd() {
		// A new pay password is saved with an empty old password.
		BaseNetService.password_save(getNetWorker(), "2", "", fisrtPp);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_paypasswordset);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		type = getIntent().getIntExtra("type", 1);
		temp_token = getIntent().getStringExtra("tempToken");
	}

	@Override
	protected void setListener() {
		// The list must be filled before any text change, since setVisOrNot walks it.
		imageviews.add(imageview1);
		imageviews.add(imageview2);
		imageviews.add(imageview3);
		imageviews.add(imageview4);
		imageviews.add(imageview5);
		imageviews.add(imageview6);
		
		edittext.requestFocus();
		switch (type) {
		case 1:
			textview.setText("请输入新的支付密码");
			title_text.setText("设置支付密码");
			break;
		case 2:
			textview.setText("请输入旧的支付密码");
			title_text.setText("修改支付密码");
			break;
		case 3:
			textview.setText("请输入新的支付密码");
			title_text.setText("重置支付密码");
			break;
		}
		title_right.setVisibility(View.GONE);

		edittext.addTextChangedListener(new PayWatcher());
		
	}

	/**
	 * Shows the first size dots and hides the rest. For example, size 4 shows indices 0 to 3 and
	 * hides 4 and 5, and any size of six or more shows all six.
	 */
	private void setVisOrNot(int size) {
		for (int i = 0; i < imageviews.size(); i++) {
			ImageView imageview = imageviews.get(i);
			if (i < size) {
				imageview.setVisibility(View.VISIBLE);
			} else {
				imageview.setVisibility(View.GONE);
			}
		}
	}

	// 相关接口回调
	@Override
	public void callBackBefore(WFNetTask task) {
		String servicename = task.getServiceName();
		switch (servicename) {
		case "client_password_check":
			showProgressDialog("正在验证");
			break;
		case "client_password_save":
			showProgressDialog("正在保存");

			break;
		case "client_password_reset":
			showProgressDialog("正在保存");

			break;
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String servicename = task.getServiceName();
		switch (servicename) {
		case "client_password_check":
			cancelProgressDialog();

			break;
		case "client_password_save":
			cancelProgressDialog();

			break;
		case "client_password_reset":
			cancelProgressDialog();

			break;
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String servicename = task.getServiceName();
		switch (servicename) {
		case "client_password_check":
			// The check passed: the field is cleared and the prompt changes, so the next confirm
			// enters the new password.
			textview.setText("请输入新的支付密码");
			edittext.setText("");
			break;
		case "client_password_save":
			switch (type) {
			case 1:
				toAddResult();
				break;
			case 2:
				toModiResult();
				break;
			}
			break;
		case "client_password_reset":
			toResetResult();
			break;
		}
	}

	private void toResetResult() {
		showTextDialog("支付密码重置成功");
		toFinish();
	}

	private void toModiResult() {
		showTextDialog("支付密码修改成功");
		toFinish();
	}

	private void toAddResult() {
		showTextDialog("支付密码添加成功");
		toFinish();
		// Marks the cached user as having a pay password; PayPasswodActivity reads this in
		// onResume to hide its set option.
		getApplicationContext().getUser_2().setPassword("1");
	}

	private void toFinish() {
		// Delaying finish by 1000 ms lets the result dialog appear before the screen closes.
		new Handler().postDelayed(new Runnable() {

			@Override
			public void run() {
				finish();
			}
		}, 1000);
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String servicename = task.getServiceName();
		switch (servicename) {
		case "client_password_check":
			// 旧密码未通过验证，重新输入旧密码
			fisrtPp = "";
			showTextDialog(wfResp.getMsg());
			break;
		case "client_password_save":
			showTextDialog("保存失败");
			break;
		case "client_password_reset":
			showTextDialog(wfResp.getMsg());
			break;
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String servicename = task.getServiceName();
		switch (servicename) {
		case "client_password_check":
			// A transport failure also resets the first entry, so the user must enter the old
			// password again.
			fisrtPp = "";
			showTextDialog("验证失败");
			break;
		case "client_password_save":
			showTextDialog("保存失败");
			break;
		case "client_password_reset":
			showTextDialog("支付密码重置失败");
			break;
		}
	}

	// 点点点的watcher
	private class PayWatcher implements TextWatcher {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// do nothing
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, including the programmatic clears above, and passes the full
			// length as the number of dots to show.
			setVisOrNot(s.length());
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// do nothing
		}
	}
}
