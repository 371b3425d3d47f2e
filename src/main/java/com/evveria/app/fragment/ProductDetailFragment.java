/*
 * Shows a product page in a WebView, using the "url" argument. When that URL is present, initPage
 * turns on JavaScript, DOM storage, database and multi-window support, disables caching and loads
 * the page. Tapped links stay in the same WebView, and WFNetBase syncs cookies only for links on
 * the starting URL's host. A progress bar is shown during loads and hidden at 100%. The network
 * callbacks do nothing.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.evveria.app.BaseFragment;
import com.evveria.app.R;

import whb.framework.net.WFNetBase;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

/**
 * 产品详情界面
 */
public class ProductDetailFragment extends BaseFragment {

	private WebView webview;
	private String url;
	private ProgressBar progress;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_productdetail);
		// getArguments must be non-null, so the fragment needs an arguments bundle. Without a
		// "url" the WebView is never set up.
		url = getArguments().getString("url");
		super.onCreate(savedInstanceState);
		if (url!=null) {
			initPage();
		}
	}

	@Override
	protected void findView() {
		progress = (ProgressBar) findViewById(R.id.progressbar);
		webview = (WebView) findViewById(R.id.webview);
	}
	
	@Override
	protected void setListener() {
		
	}
	
	
	@Override
	public void callBackBefore(WFNetTask task) {}
	
	@Override
	public void callBackAfter(WFNetTask task) {}
	
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {}
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {}
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {}
	
	
	
	@SuppressLint({ "SetJavaScriptEnabled", "NewApi" })
	private void initPage() {
		webview.setVisibility(View.VISIBLE);
		webview.getSettings().setSupportMultipleWindows(true);
		CookieManager.getInstance().setAcceptCookie(true);
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webview.getSettings().setJavaScriptEnabled(true);
		// Every load goes to the network rather than the HTTP cache.
		webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		webview.getSettings().setAllowFileAccess(true);
		webview.getSettings().setAppCacheEnabled(true);
		webview.getSettings().setDomStorageEnabled(true);
		webview.getSettings().setDatabaseEnabled(true);
		webview.setWebChromeClient(new WebChromeClient());
		webview.setWebViewClient(new WFWebViewClient());
		webview.loadUrl(url);
	}
	
	private class WFWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Cookies are synced only for links whose host matches the starting page.
			if (isPageHost(url)) {
				WFNetBase.synCookies(getActivity(), url);
			}
			view.loadUrl(url);
			// Returning true after loadUrl keeps every link inside this WebView instead of handing
			// it to another app.
			return true;
		}
	}
	
	/**
	 * Hosts are compared case-insensitively. A null URL, or a host that cannot be parsed on either
	 * side, gives false.
	 */
	private boolean isPageHost(String target) {
		if (url == null || target == null) {
			return false;
		}
		String base = Uri.parse(url).getHost();
		String host = Uri.parse(target).getHost();
		return base != null && base.equalsIgnoreCase(host);
	}
	
	public class WebChromeClient extends android.webkit.WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			if (newProgress == 100) {
				progress.setVisibility(View.GONE);
			} else {
				// Shows the bar again when a new load reports less than 100.
				if (progress.getVisibility() == View.GONE)
					progress.setVisibility(View.VISIBLE);
			}
			super.onProgressChanged(view, newProgress);
		}
	}
}
