/*
 * Shows the accounts held in LoginActivity's order list and logs in with the one the user taps.
 * Tapping a row sends client_login with that row's limit plus the third-party profile saved in
 * WFSP, and the network callbacks drive the progress dialog, the error dialogs and navigation.
 * After a login succeeds, the app user is set and the user is sent to tag selection or the main
 * screen. Leaving by the back key or the title button clears WFSP data through HMSUtil.clearWFSP.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.RepeatAdapter;
import com.evveria.app.model.RepeatOrder;
import com.evveria.app.model.User;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

public class RepeatListActivity extends BaseActivity {

	private TextView titleText;// 标题文字

	private ImageButton titleLeft;// 标题左侧按钮(后退)

	private Button titleRight;// 标题右侧按钮
	
	private ListView listView;
	/**
	 * Taken from LoginActivity when the screen is created and shared by the adapter and the click
	 * listener, so a row position indexes the same list that draws it.
	 */
	private ArrayList<RepeatOrder> orders = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_repeatlist);
		super.onCreate(savedInstanceState);
		// The list must be fetched before initAdapter, which hands it to the adapter.
		orders = LoginActivity.getOrders();
		initAdapter();
	}
	private void initAdapter(){
		RepeatAdapter adapter = new RepeatAdapter(mContext, orders);
		// listView is assigned only in findView, so that lookup has to have run before this point.
		listView.setAdapter(adapter);
	}
	/**
	 * Sends a third-party login using the profile values that WFSP already holds; the empty first
	 * two arguments and "2" are passed as fixed values, and limit picks the account. The reply
	 * arrives in the callBack methods below.
	 */
	public void Login(String limit){
		String thirdtype = WFSP.get(mContext, "thirdtype");
		String thirduid = WFSP.get(mContext, "thirduid");
		String avatar = WFSP.get(mContext, "avatar");
		String nickname = WFSP.get(mContext, "nickname");
		String sex = WFSP.get(mContext, "sex");
		String age = WFSP.get(mContext, "age");
		String unionid = WFSP.get(mContext, "unionid");
		BaseNetService.client_login(mContext, getNetWorker(), "", "", "2", thirdtype, thirduid, avatar, nickname, sex, age,limit,unionid);
	}
	protected boolean onKeyBack() {
		// Clears saved WFSP data so that leaving this screen does not keep the half-finished
		// third-party login; the title's back button does the same.
		HMSUtil.clearWFSP(mContext);
		return super.onKeyBack();
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		listView = (ListView) findViewById(R.id.repeat_order);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("账号选择");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				HMSUtil.clearWFSP(mContext);
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				RepeatOrder type = orders.get(position);
				Login(type.getLimit());
			}
		});
	}

	public void callBackBefore(WFNetTask netTask) {
		super.callBackBefore(netTask);
		String serviceName = netTask.getServiceName();
		if ("client_login".equals(serviceName)) {
			showProgressDialog("正在登录");
		} 
	}

	public void callBackAfter(WFNetTask netTask) {
		super.callBackAfter(netTask);
		String serviceName = netTask.getServiceName();
		if ("client_login".equals(serviceName)) {
			cancelProgressDialog();
		} 
	}

	public void callBackServerSuccess(WFNetTask netTask, WFResponse netResp) {
		super.callBackServerSuccess(netTask, netResp);
		String serviceName = netTask.getServiceName();
		if ("client_login".equals(serviceName)) {
			// The limit is read back from the finished task's params rather than from the list, so
			// the value stored is the one that was sent.
			String limit = (String) netTask.getParams().get("limit");
			WFSP.set(mContext, "limit", limit);
			WFSP.set(mContext, "ist", "yes");
			@SuppressWarnings("unchecked")
			WFResponseList<User> response = (WFResponseList<User>) netResp;
			if (response != null && response.getObjects() != null) {
				// Only the first returned user is used and becomes the application's current user.
				User user = response.getObjects().get(0);
				getApplicationContext().setUser(user);
				// A lovetag_selected of "0" means tags are still to be picked, so TagListActivity
				// opens with type 1; any other value goes to MainActivity.
				if ("0".equals(user.getLovetag_selected())) {
					Intent it = new Intent(this, TagListActivity.class);
					it.putExtra("type", 1);
					startActivity(it);
					finish();
				} else {
					Intent it = new Intent(this, MainActivity.class);
					startActivity(it);
					finish();
				}
				finish();
			}
		} 
	}

	public void callBackServerFailed(WFNetTask netTask, WFResponse netResp) {
		super.callBackServerFailed(netTask, netResp);
		String serviceName = netTask.getServiceName();
		if ("client_login".equals(serviceName)) {
			// Falls back to a fixed failure text when the server sends no message.
			if (WFFunc.isNull(netResp.getMsg())) {
				showTextDialog("登录失败");
			} else {
				showTextDialog(netResp.getMsg());
			}
		} 
	}

	public void callBackFailed(WFNetTask netTask, int callBackState) {
		super.callBackFailed(netTask, callBackState);
		String serviceName = netTask.getServiceName();
		if ("client_login".equals(serviceName)) {
			showTextDialog("登录失败");
		} 
	}

}
