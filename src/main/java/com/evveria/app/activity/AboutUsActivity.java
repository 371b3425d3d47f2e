/*
 * Shows the store's about page: the layout is inflated, the title bar is bound, and a WebView
 * loads a fixed page address. The left title button closes the screen and the right one is hidden.
 * No network task is started here, so the framework callbacks have empty bodies.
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
 * 功能描述: [关于]
 */
public class AboutUsActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is attached before super.onCreate, so the views already exist if the base
		// class looks them up during its own setup.
		setContentView(R.layout.activity_aboutus);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		webView = (WebView) findViewById(R.id.webview);
		String path = "http://app.shop.example/websmall/help/about?appflag=2";
		// Loading starts as soon as the views are bound, before setListener sets the title text.
		webView.loadUrl(path);
	}

	@Override
	protected void setListener() {
		titleText.setText("关于示例商城");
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
