/*
 * Shows the current user's real name and a masked ID number, read from the user returned by
 * getUser_2. onCreate sets the layout, runs the base onCreate, takes that user, then fills both
 * text views in initPage; the network callbacks are empty, so this screen handles no responses.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class AuthListActivity extends BaseActivity{

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView tv_name,tv_authcode;
	private String name,authcode;
	private User user;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_authlist);
		super.onCreate(savedInstanceState);
		// initPage reads this user directly, so it must be non-null before the call below.
		user = getApplicationContext().getUser_2();
		initPage();
	}

	
	@Override
	protected void getExras() {
		
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		tv_name = (TextView) findViewById(R.id.name);
		tv_authcode = (TextView) findViewById(R.id.authcode);
	}

	@Override
	protected void setListener() {
		titleText.setText("身份证信息");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The right title button is hidden, leaving only the back action.
		titleRight.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask netTask) {
		
	}

	@Override
	public void callBackAfter(WFNetTask netTask) {
		
	}

	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {
		
	}

	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {
		
	}

	@Override
	public void callBackFailed(WFNetTask netTask, int failedType) {
		
	}

	private void initPage(){
		name = user.getRealname();
		authcode = user.getAuthcode();
		// masked ID number: first 6 and from index 13 on stay visible
		String code = null;
		if(!WFFunc.isNull(authcode)){
			// The authcode needs at least 13 characters or substring throws; for example, an
			// 18-character "110101199003071234" becomes "110101******71234", hiding characters 6
			// to 12.
			code = authcode.substring(0,6) + "******" + authcode.substring(13);
		}
		tv_name.setText(name);
		// When isNull reports true, code stays null and the view shows no text.
		tv_authcode.setText(code);
	}
}
