/*
 * Shows the registration agreement page in a WebView whose address is built at runtime from the
 * app's system init info. The left title button closes the screen and the right one is hidden. No
 * network task is started, so the callbacks are empty.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

/**
 * 功能描述: [注册协议界面]
 */
public class AreementActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_areement);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		webView = (WebView) findViewById(R.id.webview);
        // The base address is read from the application's stored init info each time the screen
        // opens. If it is null, Java string concatenation gives a path starting with "null".
        String sys_web_service = getApplicationContext().getSysInitInfo().getSys_web_service();
		String path = sys_web_service+"webview/parm/protocal";
		webView.loadUrl(path);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void setListener() {
		titleText.setText("注册协议");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask wfTask) {

	}

	@Override
	public void callBackAfter(WFNetTask wfTask) {

	}

	@Override
	public void callBackServerSuccess(WFNetTask wfTask, WFResponse wfResp) {

	}

	@Override
	public void callBackServerFailed(WFNetTask wfTask, WFResponse wfResp) {

	}

	@Override
	public void callBackFailed(WFNetTask wfTask, int failedType) {

	}

}
