/*
 * A WebView that, when built, overlays a ProgressBar, enables JavaScript, file access and DOM and
 * database storage, turns off caching and installs two inner clients. Clicked links load inside
 * this view after cookies are synced for the target URL, and the progress callback hides the bar
 * at 100 and shows and updates it below that.
 */
package whb.framework.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import whb.framework.net.WFNetBase;

@SuppressLint("SetJavaScriptEnabled")
public class WFWebView extends WebView {

	private ProgressBar progressbar;
	private Context mContext;

	public WFWebView(Context context) {
		// Delegates to the two-argument constructor, which already stores the context and runs
		// set() once.
		this(context, null);
		mContext = context;
	}

	public WFWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		set();
	}

	public WFWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		set();
	}

	/**
	 * Reads mContext, so each constructor assigns it before calling here.
	 */
	private void set() {
		// 加入进度条
		progressbar = new ProgressBar(mContext, null,
				android.R.attr.progressBarStyleInverse);
		LinearLayout.LayoutParams lytp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lytp.gravity = Gravity.CENTER;
		progressbar.setLayoutParams(lytp);
		// The bar becomes a child view of the WebView, drawn over the page.
		addView(progressbar);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setPluginState(WebSettings.PluginState.ON);
		getSettings().setAllowFileAccess(true);
		getSettings().setJavaScriptEnabled(true);
		getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置 缓存模式
		getSettings().setAllowFileAccess(true); // 设置可以访问文件
		getSettings().setAppCacheEnabled(true);// 设置开启 缓存模式
		getSettings().setDomStorageEnabled(true);// 开启 DOM 存储
		getSettings().setDatabaseEnabled(true); // 开启数据库存储
		setWebViewClient(new WFWebViewClient());
		setWebChromeClient(new WebChromeClient());
	}

	private class WFWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Cookies are synced for the target URL before it is loaded; returning true tells the
			// WebView this client handled the navigation.
			WFNetBase.synCookies(mContext , url);
			view.loadUrl(url);
			return true;
		}

	}// end inner class WFWebViewClient

	public class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the page has finished, so the bar is hidden; a later load at 40 makes it
			// visible again and sets 40.
			if (newProgress == 100) {
				progressbar.setVisibility(WFWebView.GONE);
			} else {
				if (progressbar.getVisibility() == WFWebView.GONE)
					progressbar.setVisibility(WFWebView.VISIBLE);
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

	}// end inner class WebChromeClient
}
