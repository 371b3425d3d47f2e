/*
 * Shows a shared product page in a WebView, choosing the address from the intent's type and id
 * extras. getExras fills type and idExra, then findView builds path from them and loads it. The
 * back key steps back through the WebView's page history before the screen is left.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.model.SysInitInfo;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

/**商品分享
 */
public class ShareActivity extends BaseActivity{
	
	private ImageButton titleLeft;
	private TextView titleText;
	private Button titleRight;
	private WebView webView;
	private String path;
	private String type;
	private String idExra;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate because findView, which this class never calls
		// itself, looks up the WebView by id.
		setContentView(R.layout.activity_share);
		super.onCreate(savedInstanceState);
	}
	 
	@Override
	protected void getExras() {
		type = mIntent.getStringExtra("type");
		idExra = mIntent.getStringExtra("id");
	}

	@Override
	protected void findView() {
		webView = (WebView) findViewById(R.id.webview);
		// Type "1" keeps this default address with the id as from_id. Type "2" uses the
		// web-service base from SysInitInfo plus the goods-detail path, so id "42" ends the
		// address with "/id/42". Any other type, null included, uses the id extra itself as the
		// full address.
		path = "http://app.mall.example/index.php/Websmall/index?from_id="+idExra;
		if("1".equals(type)){
			
		}else if("2".equals(type)){
			SysInitInfo initInfo = getApplicationContext().getSysInitInfo();
			String sys_plugins = initInfo.getSys_web_service();
			 path = sys_plugins+"websmall/goods/goods_detail/id/"+idExra;
		}else{ 
			path = idExra;
		}
		webView.loadUrl(path);
	}

	@Override
	protected void setListener() {
	}

	@Override
	protected boolean onKeyBack() {
		// Returning true marks the key as handled, so the screen stays open while there is page
		// history.
		if(webView.canGoBack()){
			webView.goBack();
			return true;
		}
		return super.onKeyBack();
	}
	
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
	}

}
