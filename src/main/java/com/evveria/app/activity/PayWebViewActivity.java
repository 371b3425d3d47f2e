package com.evveria.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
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

/**
 * 支付宝支付页面
 * 
 */

public class PayWebViewActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private WebView webview;
	private ProgressBar progress;

	private String url;// 网址
	private String name;// 栏目名name
	private String key;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webview_title);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		// Any of these extras may be null if the starting Intent lacks them; a null url means no
		// page is ever loaded.
		url = getIntent().getStringExtra("url");
		name = getIntent().getStringExtra("title");
		key = getIntent().getStringExtra("key");
	}

	private class WFWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links with these schemes go through ACTION_VIEW to whatever app handles them, and
			// the activity closes once that app starts. Returning true in both outcomes stops the
			// WebView from trying to load the scheme itself.
			if (url.startsWith("tel:") || url.startsWith("mqqwpa:")
					|| url.startsWith("alipays:")) {
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				try {
					startActivity(intent);
					finish();
				} catch (ActivityNotFoundException e) {
					// 未安装对应应用，停留在当前页面
				}
				return true;
			}
			// Cookies are synced only when the link's host equals the starting URL's host ignoring
			// case, so a host that differs only in letter case still matches. A URL with no host,
			// or with another host, is loaded without syncing. The outer field is named explicitly
			// because the url parameter shadows it.
			String host = Uri.parse(url).getHost();
			if (host != null && host.equalsIgnoreCase(Uri.parse(PayWebViewActivity.this.url).getHost())) {
				WFNetBase.synCookies(mContext, url);
			}
			view.loadUrl(url);
			return true;
		}
	}

	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden. Any lower value shows it again if it was hidden and sets
			// its level, so a new load after a finished one brings the bar back.
			if (newProgress == 100)
				progress.setVisibility(View.GONE);
			else {
				if (progress.getVisibility() == View.GONE)
					progress.setVisibility(View.VISIBLE);
				progress.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

	private void initPage() {
		webview.setVisibility(View.VISIBLE);
		WFNetBase.synCookies(this, url);
		webview.loadUrl(url);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		webview = (WebView) findViewById(R.id.webview);
		progress = (ProgressBar) findViewById(R.id.progressbar);
		WebSettings settings = webview.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportMultipleWindows(true);
		// Cookie acceptance is set on the process-wide CookieManager singleton, so it applies to
		// every WebView in the app, not only this one.
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
		webview.getSettings().setJavaScriptEnabled(true); // 启用JS脚本
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); // 缓存模式
		webview.getSettings().setAllowFileAccess(true); // 设置可以访问文件
		webview.getSettings().setAppCacheEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDatabaseEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WFWebViewClient());
	}

	@Override
	protected void setListener() {
		titleText.setText(name);
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		if (url != null)
			initPage();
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
