/*
 * Shows the activity_erweima layout and nothing more. Every hook and network callback here is an
 * empty override, so the screen reads no extras, binds no views and reacts to no task. As in the
 * other screens, the layout is set before super.onCreate.
 */
package com.evveria.app.activity;

import android.os.Bundle;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

public class ErweimaActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_erweima);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {

	}

	@Override
	protected void setListener() {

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

}
