/*
 * Runs the startup screen: onCreate sends the init request, and callBackServerSuccess handles both
 * the INIT and CLIENT_LOGIN replies. A successful INIT stores the init info in the application and
 * in preferences. It then opens the introduction if that has not been shown for this version name;
 * otherwise it shows an update dialog or tries a saved login. checkLogin picks a password or
 * third-party login from the "ist" preference, and the login reply opens the tag list, the ads
 * screen or the main screen. A refused login clears the saved preferences and opens login, while a
 * failed INIT only shows an error dialog.
 */
package com.evveria.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUpGrade;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.view.BaseViewHolder;

public class StartActivity600 extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds the first object of the last INIT reply. It stays null if that reply was empty, and
	 * then the update button in onClick starts no upgrade.
	 */
	SysInitInfo sysInitInfo;
	private Dialog updateDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_start600);
		super.onCreate(savedInstanceState);
        initApp();
	}
	
	
	
	/**
	 * Starts the request through the app's network worker; this screen moves on only from the
	 * callbacks below.
	 */
	private void initApp() {
		BaseNetService.init(mContext,getNetWorker());
	}



	/**
	 * Last user taken from a CLIENT_LOGIN reply; it is not reset between replies.
	 */
	private User user;

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case INIT:
			WFResponseList<SysInitInfo> response = (WFResponseList<SysInitInfo>) wfResp;
			if (response != null && response.getObjects() != null
					&& response.getObjects().size() > 0) {
				// Only the first object is used; any extra objects in the reply are ignored. The
				// URL keys are kept in memory and also saved as JSON under "urlkeys".
				sysInitInfo = response.getObjects().get(0);
				HMSApplication.getInstance().setSysInitInfo(sysInitInfo);
				getApplicationContext().setUrlKeys(sysInitInfo.getUrlKeys());
				WFSP.set(this,"urlkeys",new Gson().toJson(sysInitInfo.getUrlKeys()));
				WFSP.set(this, "index_slogan",sysInitInfo.getApp_index_slogan());
			}
			// The flag key is the version name with "introductionShowed" appended, so version name
			// 2.1 reads "2.1introductionShowed" and each new version shows the introduction again.
			// Only the exact string "true" skips it.
			final String introductionShowed=WFSP.get(mContext,HMSUtil.getVersionName(this)+"introductionShowed");
			if(!"true".equals(introductionShowed)){
				Intent intro = new Intent(this, IntroductionActivity.class);
				startActivity(intro);
				finish();
			}else{
				// When an update is needed, the dialog is shown and no login is attempted.
				if(!toUpdate()){
					checkLogin();
				}
			}
			break;
		case CLIENT_LOGIN:
			WFResponseList<User> cresponse = (WFResponseList<User>) wfResp;
			if (cresponse != null && cresponse.getObjects() != null
					&& cresponse.getObjects().size() > 0) {
				user = cresponse.getObjects().get(0);
				getApplicationContext().setUser(user);
				// 存SP记得用这个去存
				String type = (String) task.getParams().get("keytype");
				// "ist" becomes "yes" only when the task's keytype param is "2"; any other or
				// missing value stores "no", which checkLogin later reads to choose the password
				// login.
				if ("2".equals(type)) {
					WFSP.set(mContext,"ist", "yes");
				} else {
					WFSP.set(mContext,"ist", "no");
				}
			 
			}

			// user is only set when the reply held a user; an empty reply leaves it null (or from
			// an earlier reply) here; with no user, login opens.
			if (user == null) {
				toLogin();
				break;
			}
			// Exactly "0" opens TagListActivity with type 1; any other value, including null, goes
			// through toMain.
			if ("0".equals(user.getLovetag_selected())) {
				Intent it = new Intent(this, TagListActivity.class);
				it.putExtra("type",1);
				startActivity(it);
				finish();
			} else {
				this.toMain();
			}
			break;

		default:
			break;
		}
	}

	private boolean toUpdate() {
		// Reads the init info from the application, not from the field. If the version name lookup
		// throws, version stays null and is passed to isNeedUpDate as is.
		String sysVersion = getApplicationContext().getSysInitInfo().getAndroid_last_version();
		String version = null;
		try {
			version = WFFunc.getAppVersionName(mContext);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		boolean needUpdate = HMSUtil.isNeedUpDate(version, sysVersion);
		if (needUpdate) {
			showUpdateDialog();
			return true;
		}
		return false;
	}
	
	@SuppressWarnings("deprecation")
	private void showUpdateDialog() {
        // The dialog is built once and reused. Because setCancelable(false) stops back and outside
        // taps from dismissing it, the toupdate button is the only control left.
        if (updateDialog == null) {
        	updateDialog = new Dialog(this, R.style.dialog);
	        View view = getLayoutInflater().inflate(R.layout.dialog_update, null);
	        UpdateViewHolder holder = new UpdateViewHolder(view);
	        holder.toupdate.setOnClickListener(this);
	        
	        updateDialog.setContentView(view);
	        updateDialog.setCancelable(false);
        }
        updateDialog.show();
	}
	

	/**
	 * Holds the update dialog's two text views, filled by
	 * StartActivity600$UpdateViewHolder$$ViewBinder.
	 */
	class UpdateViewHolder extends BaseViewHolder {

		@Bind(R.id.toupdate)
		TextView toupdate;
		
		@Bind(R.id.content)
		TextView content;
		
		public UpdateViewHolder(View view) {
	        super(view);
        }
	}
	
	
	private void checkLogin() {
		// Branches on "ist": "no" logs in with the saved username and password, "yes" logs in with
		// the saved third-party fields, and any other value, including none saved, opens login. A
		// blank username, password or third-party uid also opens login, and no request is sent.
		if ("no".equals(WFSP.get(this, "ist"))) {
			String username = WFSP.get(this, "username");
			String password = WFSP.get(this, "password");
			if (WFFunc.isNull(username) || WFFunc.isNull(password)) {
				 
				toLogin();
			} else {
				BaseNetService.client_login(mContext, getNetWorker(), username, password, "1", "0", "", "", "", "", "", "", "");
			}
			
		} else if("yes".equals(WFSP.get(this,"ist"))) {
			String thirdtype = WFSP.get(mContext,"thirdtype");
			String thirduid = WFSP.get(mContext,"thirduid");
			String avatar = WFSP.get(mContext,"avatar");
			String nickname = WFSP.get(mContext,"nickname");
			String sex = WFSP.get(mContext,"sex");
			String age = WFSP.get(mContext, "age");
			String limit = WFSP.get(mContext, "limit");
			String unionid = WFSP.get(mContext, "unionid");
			if(WFFunc.isNull(thirduid)) {
				toLogin();
			} else {
				BaseNetService.client_login(mContext, getNetWorker(), "", "", "2", thirdtype, thirduid, avatar, nickname, sex, age, limit, unionid);
			}
		} else {
			toLogin();
		}
	}
	
	
	/**
	 * Each path that ends at login closes this screen, so back does not return to it.
	 */
	private void toLogin() {
		Intent intent = new Intent(this,LoginActivity.class);
		startActivity(intent);
		finish();
    }
	
	private boolean isAutoLogin() {
		String autoLogin = WFSP.get(mContext,"autoLogin");
		boolean auto = "no".equals(autoLogin);
		if(auto) {
			return false;
		} else {
			return true;
		}
	}
	

	private void toMain() {
		String introductionShowed=WFSP.get(mContext,HMSUtil.getVersionName(this)+"introductionShowed");
		if(!"true".equals(introductionShowed)){
			Intent it = new Intent(this, IntroductionActivity.class);
			startActivity(it);
			finish();
		}else{
			// The application's init info is used here, as in toUpdate; the sysInitInfo field is
			// null if the INIT reply held no objects.
			if (!isNull(getApplicationContext().getSysInitInfo().getStart_img())) {
				// When a start image is present, AdsAfterActivity opens; otherwise MainActivity
				// opens directly. Both paths close this screen.
				Intent intent = new Intent(this,AdsAfterActivity.class);
				startActivity(intent);
				finish();
			} else {
				Intent it = new Intent(this, MainActivity.class);
				startActivity(it);
				finish();
			}
		}
	}
	

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		// A saved login that the server refuses is cleared and login opens, as in StartActivity.
		if (task.getObject() == HmsNetTaskList.CLIENT_LOGIN) {
			HMSUtil.clearWFSP(mContext);
			getApplicationContext().setUser(null);
			toLogin();
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		// Only INIT failures are handled here; for any other task, this screen stays as it is and
		// nothing navigates.
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case INIT:
			getInitFailed();
			break;
		default:
			break;
		}
	}

	private void getInitFailed() {
		// The dialog only reports the failure; nothing here retries the request.
		this.showTextDialog("获取系统初始化信息失败啦\n请检查网络连接重试");
	}

	@Override
	public void onClick(View v) {
		// Starts the upgrade with the info from the last INIT reply. If that reply was empty the
		// tap does nothing, and in both cases the dialog stays open.
		switch (v.getId()) {
		case R.id.toupdate:
			HMSUpGrade up = new HMSUpGrade(this);
			if(sysInitInfo!=null){
				up.upGrade(sysInitInfo);
			}
			break;

		default:
			break;
		}
	}

}
