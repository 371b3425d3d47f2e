/*
 * Screen that shows its layout and registers itself as the click listener of the get_freeVip
 * button. Clicks reach onClick, where the switch on the view id has no case, so no id triggers an
 * action. The network callbacks required by BaseActivity are implemented with no effect.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

public class MyFreeVip extends BaseActivity implements View.OnClickListener {

	private Button getfreeVip;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so its views already exist while the base
		// class's onCreate runs.
		setContentView(R.layout.activity_hy_freevip);
		super.onCreate(savedInstanceState);
		
	}

	@Override
	protected void getExras() {
		
	}

	@Override
	protected void findView() {
		getfreeVip=(Button)findViewById(R.id.get_freeVip);
	}

	@Override
	protected void setListener() {
		getfreeVip.setOnClickListener(this);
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
		default:
			break;
		}
	}

}
