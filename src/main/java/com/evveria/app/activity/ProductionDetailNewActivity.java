package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

public class ProductionDetailNewActivity extends BaseActivity {
	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	/** 当前会员信息 */
	private User user;
	/** 客服qq号码 */
	private String qq;
	private View allitem;
	private ImageButton titleLeft;
	private ImageButton titleShare;
	private View titleView;
	private ImageButton titleLove;
	private TextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_productiondetail);
		super.onCreate(savedInstanceState);
		user = getApplicationContext().getUser_2();
		// initSDK runs only after super.onCreate returns, so ShareSDK is not yet initialized while
		// the base class's onCreate runs.
		ShareSDK.initSDK(mContext);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void findView() {

	}

	@Override
	protected void setListener() {
		super.setListener();
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);

	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);

	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);

	}

}
