/*
 * Shows the page named by the url extra in a WebView under a title bar that shows the title extra.
 * A progress dialog opens on creation and closes one second after setListener runs. getExras
 * stores url and name, findView binds the views, and setListener configures the WebView, the title
 * and the back button, then calls initPage when url is non-null. Every link the page follows loads
 * inside the same WebView, and links on the starting host get their cookies synced first.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;

import whb.framework.net.WFNetBase;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

public class WebViewTishiActivity extends BaseActivity {

	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private ProgressBar progress;
	private WebView webview;
	private String url;
	private String name;
	final class JavaScriptInterface {
		public void jsGoBack() {
			WebViewTishiActivity.this.finish();
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webview_title);
		super.onCreate(savedInstanceState);
		// This dialog is closed by the delayed task at the end of setListener, not by page-load
		// progress.
		super.showProgressDialog("客官，即将进入第三方电商平台，请稍候");
	}

	@Override
	protected void getExras() {
		url = getIntent().getStringExtra("url");
		name = getIntent().getStringExtra("title");
	}

	/**
	 * Runs only when url is non-null. Cookies are synced before loadUrl so the first request
	 * carries them.
	 */
	private void initPage() {
		webview.setVisibility(View.VISIBLE);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WFWebViewClient());
		WFNetBase.synCookies(this,url);
		webview.loadUrl(url);
	}


	private class WFWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			String host = Uri.parse(url).getHost();
			// WebViewTishiActivity.this.url is the starting address, not the link parameter that
			// shadows it. It is non-null here because this client is installed only by initPage.
			if (host != null && host.equalsIgnoreCase(Uri.parse(WebViewTishiActivity.this.url).getHost())) {
				WFNetBase.synCookies(mContext,url);
			}
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		progress = (ProgressBar) findViewById(R.id.progressbar);
		webview = (WebView) findViewById(R.id.webview);
	}

	@SuppressLint({"JavascriptInterface", "NewApi"})
	@Override
	protected void setListener() {
		// Settings are applied before initPage, so the first load already runs with JavaScript,
		// DOM storage and no HTTP cache.
		webview.getSettings().setAllowFileAccess(true);
		// 启用javascript事件
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setAllowFileAccess(true);
		/* 设置支持离线缓存 */
		webview.getSettings().setAppCacheEnabled(true);
		/* 设置可以使用localStorage */
		webview.getSettings().setDomStorageEnabled(true);
		/* 应用可以有数据库 */
		webview.getSettings().setDatabaseEnabled(true);
		titleText.setText(name);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WebViewTishiActivity.this.finish();
			}
		});

		titleRight.setVisibility(View.GONE);
		// Without a url extra, no clients are set and nothing loads, but the title and back button
		// still work.
		if (url != null) {
			initPage();
		}
		// 一秒后关闭提示对话框
		titleText.postDelayed(new Runnable() {
			@Override
			public void run() {
				cancelProgressDialog();
			}
		},1000);
	}

	/* (non-Javadoc)
	 * @see com.evveria.app.BaseActivity#callBackBefore(whb.framework.net.WFNetTask)
	 */
	@Override
	public void callBackBefore(WFNetTask task) {

		super.callBackBefore(task);
	}

	/* (non-Javadoc)
	 * @see com.evveria.app.BaseActivity#callBackAfter(whb.framework.net.WFNetTask)
	 */
	@Override
	public void callBackAfter(WFNetTask task) {

		super.callBackAfter(task);
	}

	/* (non-Javadoc)
	 * @see com.evveria.app.BaseActivity#callBackServerSuccess(whb.framework.net.WFNetTask, whb.framework.net.WFResponse)
	 */
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {

		super.callBackServerSuccess(task, wfResp);
	}

	/* (non-Javadoc)
	 * @see com.evveria.app.BaseActivity#callBackServerFailed(whb.framework.net.WFNetTask, whb.framework.net.WFResponse)
	 */
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {

		super.callBackServerFailed(task, wfResp);
	}

	/* (non-Javadoc)
	 * @see com.evveria.app.BaseActivity#callBackFailed(whb.framework.net.WFNetTask, int)
	 */
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {

		super.callBackFailed(task, failedType);
	}
	/**
	 * Passes progress through unchanged, so the progress bar bound in findView is never updated by
	 * this client.
	 */
	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
		}
	}
}
