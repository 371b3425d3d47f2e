/*
 * Runs the splash screen that decides where the app opens. It starts a system init request, then
 * loads the ad list, then may log in automatically, and finally opens the introduction or main
 * screen and closes itself. Network callbacks chain these steps by service name: "init" leads to
 * "ad_list", which leads to checkLogin, which leads to "client_login" or straight to toMain. Each
 * branch, whether success or failure, moves the chain forward. The only exceptions are an init
 * failure with no cached init info, which shows a dialog, and a server-side login failure, which
 * clears the stored credentials and opens LoginActivity.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.db.AdDBHelper;
import com.evveria.app.db.DistrictDBManager;
import com.evveria.app.db.UserDBHelper;
import com.evveria.app.model.Ad;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.model.User;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

/**
 * 启动类
 * 
 */
public class StartActivity extends BaseActivity {

	/**
	 * Assigned only in findView; init dereferences it, so findView must have run before init is
	 * called.
	 */
	private ImageView start_point;// 过渡动画
	private User user;
	private SysInitInfo sysInitInfo;

	private String addaddress;

	private DistrictDBManager dbHelper;
	private AdDBHelper adDB;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_start);
		super.onCreate(savedInstanceState);
		// Cached init info read here lets getInitFailed still continue when the init request
		// fails.
		sysInitInfo = getApplicationContext().getSysInitInfo();
		user = getApplicationContext().getUser_2();

		adDB = new AdDBHelper(this);

		init();

		addaddress = WFSP.get(mContext, "addaddress");

		// When no "addaddress" value is stored, the district database is opened and immediately
		// closed.
		if (WFFunc.isNull(addaddress)) {
			dbHelper = new DistrictDBManager(this);
			dbHelper.openDatabase();
			dbHelper.closeDatabase();
		}
	}

	/**
	 * 初始化数据
	 */
	private void init() {

		BaseNetService.init(mContext, getNetWorker());

		Animation animation = AnimationUtils.loadAnimation(this,
				R.anim.splash_loading);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			// The animation end only sets the screen transition; navigation is driven by the
			// network callbacks, not by the animation.
			@Override
			public void onAnimationEnd(Animation animation) {

				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		start_point.setAnimation(animation);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * 获取广告列表
	 */
	private void getAdlsit() {
		BaseNetService.getAdList(getNetWorker(), "");
	}

	@Override
	protected void findView() {
		start_point = (ImageView) findViewById(R.id.start_point);
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void setListener() {
	}

	@Override
	public void callBackBefore(WFNetTask wfNetTash) {
	}

	@Override
	public void callBackAfter(WFNetTask wfNetTask) {
	}

	@Override
	public void callBackFailed(WFNetTask task, int resultFailed) {
		super.callBackFailed(task, resultFailed);
		String sn = task.getServiceName();
		if ("init".equals(sn)) {
			getInitFailed();
		} else if ("client_login".equals(sn)) {
			toMain();
		} else if ("ad_list".equals(sn)) {// 广告接口
			checkLogin();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse bResult) {
		super.callBackServerSuccess(task, bResult);
		String sn = task.getServiceName();
		if ("init".equals(sn)) {
			// Only the first returned object is kept; an empty list leaves the previously cached
			// info in place, and the ad request is sent either way.
			WFResponseList<SysInitInfo> b = (WFResponseList<SysInitInfo>) bResult;
			if (b != null) {
				if (b.getObjects() != null && b.getObjects().size() > 0) {
					sysInitInfo = b.getObjects().get(0);
					getApplicationContext().setSysInitInfo(sysInitInfo);
				}
			}
			getAdlsit();
		}
		if ("client_login".equals(sn)) {// 登陆
			WFResponseList<User> b = (WFResponseList<User>) bResult;
			if (b != null) {
				if (b.getObjects() != null && b.getObjects().size() > 0) {
					// 用户登录成功
					user = b.getObjects().get(0);
					getApplicationContext().setUser(user);
					// Records the login kind for checkLogin on the next start: keytype "2" sets
					// "ist" to "yes" (third-party login), and anything else sets it to "no"
					// (password login).
					String type = (String) task.getParams().get("keytype");
					if ("2".equals(type)) {
						WFSP.set(mContext, "ist", "yes");
					} else {
						WFSP.set(mContext, "ist", "no");
					}
				}
			}
			toMain();
		}

		if ("ad_list".equals(sn)) {// 广告接口
			WFResponseList<Ad> b = (WFResponseList<Ad>) bResult;
			if (b != null) {
				// Stored ads are replaced only when the server sends a list; an empty list clears
				// them, while a null list keeps the old ones.
				if (b.getObjects() != null) {
					adDB.clear();
					ArrayList<Ad> ads = b.getObjects();
					int adSize = ads.size();
					for (int i = 0; i < adSize; i++) {
						adDB.insert(ads.get(i));
					}
				}
			}
			checkLogin();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse bResult) {
		super.callBackServerFailed(task, bResult);
		String sn = task.getServiceName();
		if ("init".equals(sn)) {
			getInitFailed();
		} else if ("client_login".equals(sn)) {
			// A rejected auto login wipes the saved credentials and login kind so it is not
			// retried on the next start.
			logoutSuccess();
		} else if ("ad_list".equals(sn)) {// 广告接口
			checkLogin();
		}
	}

	/**
	 * 注销成功事件
	 */
	private void logoutSuccess() {
		UserDBHelper userdb = new UserDBHelper(mContext);
		userdb.clear();
		WFSP.set(mContext, "username", "");
		WFSP.set(mContext, "password", "");
		WFSP.set(mContext, "ist", "");
		HMSApplication.getInstance().setUser(null);
		Intent it = new Intent(mContext, LoginActivity.class);
		it.putExtra("logtype", "gotoindex");
		startActivity(it);
		this.finish();
	}

	/**
	 * 检测是否需要自动登陆
	 */
	private void checkLogin() {
		// "ist" selects the login kind that was saved on the last successful login. A missing or
		// unknown value means no automatic login is made.
		if (isAutoLogin()) {// 需要自动登陆
			if ("no".equals(WFSP.get(this, "ist"))) {
				final String username = WFSP.get(this, "username");
				final String password = WFSP.get(this, "password");
				if (WFFunc.isNull(username) || WFFunc.isNull(password)) {
					toMain();
				} else {
					// "1" marks a password login, and the remaining third-party fields are sent
					// empty.
					BaseNetService.client_login(mContext, getNetWorker(),
							username, password, "1", "0", "", "", "", "", "",
							"", "");
				}
			} else if ("yes".equals(WFSP.get(this, "ist"))) {
				String thirdtype = WFSP.get(mContext, "thirdtype");
				// 用户id
				String thirduid = WFSP.get(mContext, "thirduid");
				// 头像
				String avatar = WFSP.get(mContext, "avatar");
				// 用户昵称
				String nickname = WFSP.get(mContext, "nickname");
				// 性别
				String sex = WFSP.get(mContext, "sex");
				// 年龄
				String age = WFSP.get(mContext, "age");
				String limit = WFSP.get(mContext, "limit");
				// unionid
				String unionid = WFSP.get(mContext, "unionid");
				// Third-party login needs only a stored user id. The other profile fields are
				// passed as stored, even if they are empty.
				if (!WFFunc.isNull(thirduid)) {
					BaseNetService.client_login(mContext, getNetWorker(), "",
							"", "2", thirdtype, thirduid, avatar, nickname,
							sex, age, limit, unionid);
				} else {
					toMain();
				}
			} else {
				toMain();
			}
		} else {// 不需要自动登陆
			toMain();
		}
	}

	/**
	 * 取得系统是否需要自动登录
	 * 
	 * @return
	 */
	private boolean isAutoLogin() {
		// Auto login is on unless the value is exactly "no". For example, a missing value gives
		// true.
		String auto = WFSP.get(mContext, "autoLogin");
		boolean b = "no".equals(auto);
		return !b;
	}

	private void getInitFailed() {
		// 初始化失败，本地有数据则进入，无数据则提示重新请求
		if (sysInitInfo != null) {
			checkLogin();
		} else {
			showTextDialog("获取系统初始化信息失败啦\n请检查网络连接重试");
		}
	}

	private void toMain() {
		final String isFirst = WFSP.get(mContext, "introductionShowed");
		// Any value other than "true", including a missing one, opens the introduction screen.
		if (!"true".equals(isFirst)) {// 第一次进入打开引导页
			Intent it = new Intent(this, IntroductionActivity.class);
			startActivity(it);
		} else {
			Intent it = new Intent(this, MainActivity.class);
			startActivity(it);

		}
		// The splash screen is finished on both paths, so back does not return to it.
		finish();
	}

}
