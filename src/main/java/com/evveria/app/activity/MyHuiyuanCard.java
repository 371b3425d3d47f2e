package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

public class MyHuiyuanCard extends BaseActivity implements View.OnClickListener {

	private Button freeVip;
	private Button goVip;
	private User user;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_hy_huiyuanka);
		super.onCreate(savedInstanceState);
		// The user is read only after super.onCreate returns, so it is still null while the base
		// class's onCreate runs.
		user = getApplicationContext().getUser_2();
	}

	@Override
	protected void getExras() {
		
	}

	@Override
	protected void findView() {
		freeVip=(Button)findViewById(R.id.freeVip);
		goVip=(Button)findViewById(R.id.goVip);
	}

	@Override
	protected void setListener() {
		freeVip.setOnClickListener(this);
		goVip.setOnClickListener(this);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Each case starts its target with a plain Intent that carries no extras; a view id other
		// than these two matches no case and does nothing.
		case R.id.freeVip:
			Intent intent = new Intent(this, MyFreeVip.class);
			startActivity(intent);
			break;
		case R.id.goVip:
			Intent it = new Intent(this, MyVip.class);
			startActivity(it);
			break;
		}
	}

}
