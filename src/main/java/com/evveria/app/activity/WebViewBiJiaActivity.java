/*
 * Shows a web page given by the url, name and title intent extras in a configured WebView, with a
 * header, a progress bar and an error text. getExras reads the extras and findView assigns the
 * views. setListener, which dereferences those views and url, fills the header, makes every close
 * control finish the screen, and calls initPage only when url is non-null. initPage copies cookies
 * for the app's own host, sets WebView options and a custom User-Agent, and loads the page.
 * WFWebViewClient then handles every later navigation, the dialogs and errors, while the chrome
 * client drives the progress bar, and the back key walks WebView history before closing.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;

import java.util.HashMap;
import java.util.Map;

import whb.framework.net.WFNetBase;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

@SuppressWarnings("deprecation")
public class WebViewBiJiaActivity extends BaseActivity{

	private TextView titleText,tv_back,tv_err,tv_name;
	private ImageButton titleLeft;
	private LinearLayout titleRight;
	private ProgressBar progress;
	private WebView webview;
	private String url,name,title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_webviewbj);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
		url = getIntent().getStringExtra("url");
		System.out.println("url----"+url);
		name = getIntent().getStringExtra("name");
		title = getIntent().getStringExtra("title");
	}
	/**
	 * A url that does not contain the mall host text gets a wait dialog, which onPageFinished
	 * dismisses; the progress bar starts hidden until the chrome client reports progress.
	 */
	private void initTitle() {
		if(!url.contains("mall-app.example")){
			showProgressDialog("请稍候");
		}
		progress.setVisibility(View.GONE);
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initPage() {
		webview.setVisibility(View.VISIBLE);
		if (isAppHost(url)) {
			// Only links whose host passes isAppHost get the session cookies synced into the
			// WebView.
			WFNetBase.synCookies(this, url);
		}
		webview.getSettings().setSupportMultipleWindows(true);
		CookieManager.getInstance().setAcceptCookie(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setUseWideViewPort(true);//设置webview推荐使用的窗口，使html界面自适应屏幕
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webview.getSettings().setAllowFileAccess(false);
		webview.getSettings().setAppCacheEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);  // 开启 DOM storage API 功能
		webview.getSettings().setDatabaseEnabled(true);    //开启 database storage API 功能
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WFWebViewClient());
		Map<String, String> extraHeaders = new HashMap<String, String>();
		// This header is sent only with this first load; navigations loaded by WFWebViewClient
		// call loadUrl without it.
		extraHeaders.put("User-Agent","ANDROID_EVVERIA/" + HMSUtil.getVersionName(this) + " Version/" + Build.VERSION.SDK_INT + " Mobile/" + Build.MODEL +
				" NetType/");
		webview.loadUrl(url, extraHeaders);
		System.out.println("url-----"+url);
	}

	/**
	 * Lowercases the parsed host and accepts the bare domain or any dot-prefixed subdomain, so a
	 * host that merely contains the name elsewhere is rejected; a link with no host returns false.
	 */
	private static boolean isAppHost(String link) {
		String host = Uri.parse(link).getHost();
		if (host == null) {
			return false;
		}
		host = host.toLowerCase();
		return host.equals("mall-app.example") || host.endsWith(".mall-app.example");
	}
	
	@Override
	protected void findView() {
		titleText = (TextView)findViewById(R.id.text_title);
		titleLeft = (ImageButton)findViewById(R.id.button_title_left);
		titleRight = (LinearLayout)findViewById(R.id.button_title_right);
		progress = (ProgressBar)findViewById(R.id.progressbar);
		webview = (WebView)findViewById(R.id.webview);
		tv_err = (TextView) findViewById(R.id.tv_err);
		titleText.setText("好买手比价");
		tv_back = (TextView) findViewById(R.id.submit);
		tv_name = (TextView) findViewById(R.id.tv_name);
		
		
	}

	public void myFinish() {
		finish();
	}

	@Override
	protected void setListener() {
		if(!WFFunc.isNull(url)){
			initTitle();
		}
		if(WFFunc.isNull(title)) {
			titleText.setText("好买手");
		}else {
			titleText.setText(title);
		}
		if(!WFFunc.isNull(name))
			tv_name.setText(name);
		titleRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myFinish();
			}
		});
		tv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myFinish();
			}
		});
		
		
		
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				myFinish();
			}
		});
		if(url!=null){
			initPage();
		}
	}
	@Override
	public void callBackBefore(WFNetTask task) {
		showProgressDialog("正在处理");
	}
	@Override
	public void callBackAfter(WFNetTask task) {
		cancelProgressDialog();
	}
	@Override
	protected boolean onKeyBack() {
		// Always consumes the back key: it steps back one history entry while one exists and
		// closes the screen only at the first page.
		if(webview.canGoBack()){
			webview.goBack();
		} else {
			myFinish();
		}
		
		return true;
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

	public class WebChromeClient extends android.webkit.WebChromeClient{
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden, while any lower value, say 40, shows it if hidden, so it
			// reappears for each new load.
			if(newProgress == 100){
				progress.setVisibility(View.GONE);
			}else{
				if(progress.getVisibility() == View.GONE)
					progress.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view,newProgress);
		}
	}

	private class WFWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true below means this client handles every navigation itself. tel and
			// mqqwpa links go to an external activity only when one can handle them, and links
			// matching none of the checked prefixes load in this same WebView.
			if(!url.contains("mall-app.example")){
				showTextDialog("正在进入第三方平台");
			}
			webview.setVisibility(View.VISIBLE);
			tv_err.setVisibility(View.GONE);
			if (url.startsWith("tel:") || url.startsWith("mqqwpa:")) {
				Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				if (it.resolveActivity(getPackageManager()) != null) {
					startActivity(it);
				}
			} else if (url.startsWith("taobao:") || url.startsWith("tmall:")) {
				// taobao/tmall app links are swallowed
			} else {
				view.loadUrl(url);
			}
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			cancelProgressDialog();
		}
		
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			
			// Every error hides the page and shows the error text, but only code -2 sets the
			// message; other codes show whatever text the view already holds.
			webview.setVisibility(View.GONE);
			if(-2==errorCode){
				tv_err.setText("你的网络不给力，请重试");
			}
			tv_err.setVisibility(View.VISIBLE);
		}
		
	}
	
}
