/*
 * Lets the user change their nickname and, once the server accepts it, updates the locally cached
 * user. The field starts with the current nickname. The submit button rejects empty or unchanged
 * input and otherwise calls client_save. The network callbacks show progress, report the server's
 * message and, on success, store the new nickname and close the screen.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class EditNicknameActivity extends BaseActivity {

	private EditText edit_nick;
	private Button submit_nick,titleRight;
	private ImageButton titleLeft;
	private TextView titleText;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_editnickname);
		super.onCreate(savedInstanceState);
		// The cached user must already exist, since initNick reads its nickname straight away.
		user = HMSApplication.getInstance().getUser_2();
		initNick();
	}
	
	private void initNick(){
		edit_nick.setText(user.getNickname());
		Editable etext = edit_nick.getText();
		// Puts the cursor after the existing text so typing appends to it.
		edit_nick.setSelection(etext.length());
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		edit_nick = (EditText) findViewById(R.id.edit_nick);
		submit_nick = (Button)findViewById(R.id.submit_nick);
	}

	@Override
	protected void setListener() {
		titleText.setText("修改昵称");
		titleLeft.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// The title bar's right button is hidden; saving goes only through submit_nick.
		titleRight.setVisibility(View.GONE);
		
		submit_nick.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The trimmed value is what gets compared and sent, so adding or removing
				// surrounding spaces never counts as a change.
				String nickName = edit_nick.getText().toString().trim();
				if( WFFunc.isNull(nickName) ){
					showTextDialog("昵称不能为空");
				}else if( nickName.equals(user.getNickname()) ){
					showTextDialog("没有任何修改");
				}
				else{					
					BaseNetService.client_save(getNetWorker(), nickName);
				}			
			}
		});

	}
	
	
	@Override
	public void callBackBefore(WFNetTask netTask) {
		String serviceName = netTask.getServiceName();
		if ("client_save".equals(serviceName)) {
			showProgressDialog("正在保存资料");
		}
	}

	@Override
	public void callBackAfter(WFNetTask netTask) {
		String serviceName = netTask.getServiceName();
		if ("client_save".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse response) {
		String serviceName = netTask.getServiceName();
		if ("client_save".equals(serviceName)) {
			showTextDialog(response.getMsg());			 
			 // The new nickname is read back from the request parameters under "nickname", not
			 // from the edit field, so it matches what the server received.
			 final String nick = (String) netTask.getParams().get("nickname");
			 Handler handler = new Handler();
			 // After half a second, which leaves the server message visible, the application's
			 // user is re-read, updated and stored again through setUser before the screen closes.
			 handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					  User user = HMSApplication.getInstance().getUser_2();
					  user.setNickname(nick);
					  HMSApplication.getInstance().setUser(user);   //保存用户资料
					  EditNicknameActivity.this.finish();
				}
			}, 500);		
		}
	}
	
	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse response) {
		String serviceName = netTask.getServiceName();
		if ("client_save".equals(serviceName)) {
			showTextDialog(response.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask netTask, int failedType) {
		String serviceName = netTask.getServiceName();
		if ("client_save".equals(serviceName)) {
			// Request-level failures show a fixed message, while server rejections above show the
			// server's own text.
			showTextDialog("保存用户资料失败");
		}
	}

}
