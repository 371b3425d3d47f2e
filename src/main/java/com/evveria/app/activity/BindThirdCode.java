/*
 * Lets the signed-in user link or unlink WeChat, QQ and Sina Weibo accounts. Each time the screen
 * resumes it requests the bind list. The returned ThirdType decides whether each row shows as
 * bound or unbound, and it is stored as each row's tag for the click handler. A tap opens a
 * confirm dialog that carries a code. Codes 1 to 3 unbind through the server, and codes 5 to 7
 * start ShareSDK authorization, whose onComplete sends the platform user id to bind. A successful
 * bind or unbind fetches the list again.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.ThirdType;
import com.evveria.app.model.User;

import java.util.HashMap;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;

/**
 * Implements PlatformActionListener so that the authorization started in ButtonListener reports
 * its result to onComplete, onCancel or onError here.
 */
public class BindThirdCode extends BaseActivity implements View.OnClickListener,PlatformActionListener{
	//title
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private LinearLayout bind_third_wechat;
	private LinearLayout bind_third_qq;
	private LinearLayout bind_third_xinlang;
	
	private TextView third_wechat;
	private TextView third_qq;
	private TextView third_xinlang;
	
	private TextView third_wechat_on;
	private TextView third_qq_on;
	private TextView third_xinlang_on;
	
	/**
	 * Created the first time a confirm prompt is needed and reused for every later prompt; see
	 * showButtonDialog.
	 */
	private WFButtonDialog buttonDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findView looks up ids from this layout, so the layout has to be set before those lookups
		// run.
		this.setContentView(R.layout.activity_bindthirdcode);
		super.onCreate(savedInstanceState);
		// Must be initialized before ButtonListener asks ShareSDK for a platform; it is stopped
		// again in onDestroy.
		ShareSDK.initSDK(this);
	}
	@Override
	protected void getExras() {
		
	}
	@Override
	protected void setListener() {
		titleText.setText("第三方账号绑定");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
	}
	@Override
	protected void findView() {
		titleText = (TextView)findViewById(R.id.text_title);
		titleLeft = (ImageButton)findViewById(R.id.button_title_left);
		titleRight = (Button)findViewById(R.id.button_title_right);
		
		bind_third_wechat = (LinearLayout)findViewById(R.id.bind_third_wechat);
		bind_third_qq = (LinearLayout)findViewById(R.id.bind_third_qq);
		bind_third_xinlang = (LinearLayout)findViewById(R.id.bind_third_xinlang);
		
		third_wechat = (TextView)findViewById(R.id.third_wechat);
		third_qq = (TextView)findViewById(R.id.third_qq);
		third_xinlang = (TextView)findViewById(R.id.third_xinlang);
		
		third_wechat_on = (TextView)findViewById(R.id.third_wechat_on);
		third_qq_on = (TextView)findViewById(R.id.third_qq_on);
		third_xinlang_on = (TextView)findViewById(R.id.third_xinlang_on);
	}
	@Override
	public void callBackBefore(WFNetTask netTask) {
		super.callBackBefore(netTask);
		String service = netTask.getServiceName();
		// Only the three services used by this screen get a progress message; any other service
		// goes only through the base handling.
		if("client_bind_list".equals(service)){
			showProgressDialog("正在获取");
		}else if("client_other_bind".equals(service)){
			showProgressDialog("正在绑定");
		}else if("client_other_unbind".equals(service)){
			showProgressDialog("正在解绑");
		}
	}
	@Override
	public void callBackAfter(WFNetTask netTask) {
		// Each branch cancels the progress dialog that callBackBefore opened for the same service.
		super.callBackAfter(netTask);
		String service = netTask.getServiceName();
		if("client_bind_list".equals(service)){
			cancelProgressDialog();
		}else if("client_other_bind".equals(service)){
			cancelProgressDialog();
		}else if("client_other_unbind".equals(service)){
			cancelProgressDialog();
		}
	}
	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse response) {
		super.callBackServerSuccess(netTask, response);
		String service = netTask.getServiceName();
		if("client_bind_list".equals(service)){
			// Expects the bind-list response to arrive as a ThirdType holding the three bound
			// flags.
			ThirdType type = (ThirdType)response;
			initView(type);
		}else if("client_other_bind".equals(service)){
			showTextDialog(response.getMsg());
			// Fetching the list again updates the flags, the row labels and the row tags, so the
			// next tap sees the new state.
			BaseNetService.client_bind_list(getNetWorker());
		}else if("client_other_unbind".equals(service)){
			showTextDialog(response.getMsg());
			BaseNetService.client_bind_list(getNetWorker());
		}
	}
	/**
	 * Rows get their click listener only here, so taps do nothing until the first bind list
	 * arrives. All three rows share the same ThirdType tag, and onClick reads one flag from it per
	 * row.
	 */
	private void initView(ThirdType type){
		bind_third_wechat.setOnClickListener(this);
		bind_third_qq.setOnClickListener(this);
		bind_third_xinlang.setOnClickListener(this);
		bind_third_wechat.setTag(type);
		bind_third_qq.setTag(type);
		bind_third_xinlang.setTag(type);
		//wechatFlag flag  1表示绑定，0还未绑定。
		if(1 == type.getWxflag()){
			third_wechat.setVisibility(View.GONE);
			third_wechat_on.setVisibility(View.VISIBLE);
		}else{
			third_wechat.setVisibility(View.VISIBLE);
			third_wechat_on.setVisibility(View.GONE);
		}
		
		//qqFlag
		if(type.getQqflag() == 1){
			third_qq.setVisibility(View.GONE);
			third_qq_on.setVisibility(View.VISIBLE);
		}else{
			third_qq.setVisibility(View.VISIBLE);
			third_qq_on.setVisibility(View.GONE);
		}
		
		//微博
		if(type.getWeiboflag() == 1){
			third_xinlang.setVisibility(View.GONE);
			third_xinlang_on.setVisibility(View.VISIBLE);
		}else{
			third_xinlang.setVisibility(View.VISIBLE);
			third_xinlang_on.setVisibility(View.GONE);
		}
	}
	@Override
	public void callBackServerFailed(WFNetTask netTask, WFResponse response) {
		super.callBackServerFailed(netTask, response);
		String service = netTask.getServiceName();
		if("client_bind_list".equals(service)){
			// Prefers the server's message and falls back to fixed text when WFFunc.isNull reports
			// no message. The two branches below follow the same rule.
			if(!WFFunc.isNull(response.getMsg())){
				showTextDialog(response.getMsg());
			}else{
				showTextDialog("获取绑定信息失败");
			}
		}else if("client_other_bind".equals(service)){
			if(!WFFunc.isNull(response.getMsg())){
				showTextDialog(response.getMsg());
			}else{
				showTextDialog("绑定失败");
			}
		}else if("client_other_unbind".equals(service)){
			if(!WFFunc.isNull(response.getMsg())){
				showTextDialog(response.getMsg());
			}else{
				showTextDialog("解绑失败");
			}
		}
	}
	@Override
	public void callBackFailed(WFNetTask netTask, int failedType) {
		// This failure has no response object, so only the fixed texts can be shown.
		super.callBackFailed(netTask, failedType);
		String service = netTask.getServiceName();
		if("client_bind_list".equals(service)){
			showTextDialog("获取绑定信息失败");
		}else if("client_other_bind".equals(service)){
			showTextDialog("绑定失败");
		}else if("client_other_unbind".equals(service)){
			showTextDialog("解绑失败");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The request runs on every resume, so returning from another screen refreshes the bound
		// state.
		BaseNetService.client_bind_list(getNetWorker());
	}
	@Override
	public void onClick(View v) {
		WFSP.get(mContext, "thirdtype");
		User user = HMSApplication.getInstance().getUser_2();
		// A flag of 0 opens a bind prompt with code 5, 6 or 7. Otherwise an unbind prompt with
		// code 1, 2 or 3 opens only when the user's bindflag is "1"; if not, the user is told to
		// bind a phone number first.
		switch (v.getId()) {
		case R.id.bind_third_wechat:
			ThirdType bind_type = (ThirdType)v.getTag();
			if(bind_type.getWxflag() == 0){
				showButtonDialog("确定要绑定微信?","5");
			}else{
				if("1".equals(user.getBindflag())){
					showButtonDialog("确定解绑微信?","1");
				}else{
					showTextDialog("请先绑定手机号");
				}
			}
			break;
		case R.id.bind_third_qq:
			ThirdType bind_type2 = (ThirdType)v.getTag();
			if(bind_type2.getQqflag() == 0){
				showButtonDialog("确定要绑定QQ?", "6");
			}else{
				if("1".equals(user.getBindflag())){
					showButtonDialog("确定解绑qq?","2");
				}else{
					showTextDialog("请先绑定手机号");
				}
			}
			break;
		case R.id.bind_third_xinlang:
			ThirdType bind_type3 = (ThirdType)v.getTag();
			if(bind_type3.getWeiboflag() == 0){
				showButtonDialog("确定要绑定微博?", "7");
			}else{
				if("1".equals(user.getBindflag())){
					showButtonDialog("确定解绑新浪微博?","3");
				}else{
					showTextDialog("请先绑定手机号");
				}
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onCancel(Platform platform, int action) {
		log_e("onCancel "+action);
		cancelProgressDialog();
		// Posting through a view runs the dialog on the UI thread, whatever thread the callback
		// arrives on.
		titleText.post(new Runnable() {
			
			@Override
			public void run() {
				showTextDialog("您取消了授权");
			}
		});
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		log_e("onComplete "+action);
		cancelProgressDialog();
		String name = platform.getName();
		// Reads the id that ShareSDK stored for the platform after authorization. An empty id is
		// handled as a failure by calling onError instead of binding.
		String thirduid = platform.getDb().getUserId();
		// Starts as "1" and is overwritten by name: QQ becomes "2" and SinaWeibo becomes "3".
		// These match the unbind codes used in ButtonListener.
		String thirdtype = "1";
		if(name.equals(QQ.NAME)){
			thirdtype = "2";
		}
		if(name.equals(Wechat.NAME)){
			thirdtype = "1";
		}
		if(name.equals(SinaWeibo.NAME)){
			thirdtype = "3";
		}
		if(WFFunc.isNull(thirduid)){
			onError(platform, action, null);
		}else{
			BaseNetService.client_other_bind(getNetWorker(), thirdtype, thirduid);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		log_e("onError "+action);
		cancelProgressDialog();
		titleText.post(new Runnable() {
			
			@Override
			public void run() {
				WFToast.showLongToast(mContext, "授权失败");
			}
		});
	}
	/**
	 * Uses one dialog for every prompt, and the button texts are set only when it is first
	 * created. The text and the listener are replaced on each call, so the confirm button acts on
	 * the latest keytype.
	 */
	private void showButtonDialog(String text,String keytype) {
		if(buttonDialog == null){
			buttonDialog = new WFButtonDialog(mContext);
			buttonDialog.setText(text);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonText("确定");
		}else{
			buttonDialog.setText(text);
		}
		buttonDialog.setButtonListener(new ButtonListener(keytype));
		buttonDialog.show();
	}
	/**
	 * Holds the code chosen in onClick until the user confirms the dialog.
	 */
	private class ButtonListener implements WFButtonDialog.OnButtonListener{
		private String keytype;
		public ButtonListener(String keytype){
			this.keytype = keytype;
		}
		@Override
		public void onLeftButtonClick(WFButtonDialog wfButtonDialog) {
			wfButtonDialog.cancel();
		}
		@Override
		public void onRightButtonClick(WFButtonDialog wfButtonDialog) {
			wfButtonDialog.cancel();
			// Codes come only from onClick. Codes 1 to 3 unbind at once, 5 to 7 start
			// authorization for WeChat, QQ and Weibo, and any other value does nothing.
			switch (Integer.parseInt(keytype)) {
			case 1:
				BaseNetService.client_other_unbind(getNetWorker(), "1");
				break;
			case 2:
				BaseNetService.client_other_unbind(getNetWorker(), "2");
				break;
			case 3:
				BaseNetService.client_other_unbind(getNetWorker(), "3");
				break;
			case 5:
				showProgressDialog("正在授权");
				Platform platformwx = ShareSDK.getPlatform(mContext,Wechat.NAME);
				platformwx.SSOSetting(false);
				// The listener is set before authorize() so that the result is delivered to this
				// activity.
				platformwx.setPlatformActionListener(BindThirdCode.this);
				platformwx.authorize();
				break;
			case 6:
				showProgressDialog("正在授权");
				Platform platformqq = ShareSDK.getPlatform(mContext, QQ.NAME);
				platformqq.SSOSetting(false);
				platformqq.setPlatformActionListener(BindThirdCode.this);
				platformqq.authorize();
				break;
			case 7:
				showProgressDialog("正在授权");
				Platform platformxl = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
				platformxl.SSOSetting(false);
				platformxl.setPlatformActionListener(BindThirdCode.this);
				platformxl.authorize();
				break;
			default:
				break;
			}
		}
	}
	@Override
	protected void onDestroy() {
		// Stops the SDK that was started in onCreate before the base teardown runs.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
