/*
 * Holds process-wide state for the app. onCreate stores the singleton returned by getInstance,
 * sets the init URL and configures the shared image loader before any screen runs. The logged-in
 * user is read lazily from UserDBHelper at most once per process and is written back on every
 * setUser call. System init info is kept in memory and mirrored as JSON in WFSP under "hmssys".
 * Static fields such as cartcount and isVip are shared by every caller.
 */
package com.evveria.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.evveria.app.activity.LoginActivity;
import com.evveria.app.db.UserDBHelper;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Ad;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.model.UrlKey;
import com.evveria.app.model.User;

import java.util.ArrayList;

import whb.framework.WFConfig;
import whb.framework.util.WFSP;

/**
 * 应用程序类：保存登录用户、系统初始化信息和购物车数量等全局状态。
 */
public class HMSApplication extends Application {
	/** 初始化接口默认地址，可由系统属性 hms.url.init 覆盖 */
	private static final String URL_INIT = "https://www.shop.example/index.php/Webservice/Index/init";

	/**
	 * Null until onCreate runs; Android creates the Application before any activity, so screens
	 * can call getInstance safely.
	 */
	private static HMSApplication instance;
	/** 购物车商品数量 */
	public static Integer cartcount = 0;
	/** 是否是Vip（"1"是） */
	public static String isVip;
	/** 第三方登录信息是否已保存 */
	public boolean isThirdSave;

	private User user;
	/** 本次运行中是否已从数据库读过用户 */
	private boolean userLoaded;
	private SysInitInfo sysInitInfo;
	/** 订单列表是否需要刷新 */
	private boolean refresh;
	private ArrayList<Ad> ads;
	private ArrayList<UrlKey> urlKeys;

	public static HMSApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// If the system property hms.url.init is set it replaces the default init address;
		// otherwise URL_INIT is used.
		WFConfig.URL_INIT = System.getProperty("hms.url.init", URL_INIT);
		// 图片加载器
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.diskCacheSize(WFConfig.MAX_IMG_EXTERNAL * 1024 * 1024)
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Must run before any displayImage call, because the library will not load images without
		// a configuration; the disk cache is capped at MAX_IMG_EXTERNAL megabytes and the newest
		// requests load first (LIFO).
		ImageLoader.getInstance().init(config);
	}

	/**
	 * 当前登录用户，未登录时为null；进程重启后先从数据库恢复一次（同时恢复token）。
	 */
	public User getUser_2() {
		// userLoaded stops repeated database reads when no user is stored: the first call reads
		// once, and later calls return the cached value even if it was null.
		if (user == null && !userLoaded) {
			userLoaded = true;
			user = new UserDBHelper(this).select();
		}
		return user;
	}

	/**
	 * 设置登录用户并保存到数据库，null表示退出登录。
	 */
	public void setUser(User user) {
		this.user = user;
		// Marks the user as loaded so that getUser_2 will not overwrite this value from the
		// database.
		userLoaded = true;
		UserDBHelper db = new UserDBHelper(this);
		db.clear();
		if (user != null) {
			db.insert(user);
		}
	}

	public SysInitInfo getSysInitInfo() {
		return sysInitInfo;
	}

	/**
	 * 保存系统初始化信息，同时以JSON存入"hmssys"，供BaseNetService.getFullURL在内存副本丢失时读取。
	 */
	public void setSysInitInfo(SysInitInfo sysInitInfo) {
		this.sysInitInfo = sysInitInfo;
		WFSP.set(this, "hmssys", new Gson().toJson(sysInitInfo));
	}

	public DisplayImageOptions getOptions(int defaultImg) {
		return HmsImageLoader.getOptions(defaultImg);
	}

	/**
	 * 打开登录界面
	 */
	public void goLogin(Context context) {
		Intent it = new Intent(context, LoginActivity.class);
		context.startActivity(it);
	}

	public void setThirdSave(boolean isThirdSave) {
		this.isThirdSave = isThirdSave;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public void setAds(ArrayList<Ad> ads) {
		this.ads = ads;
	}

	public void setUrlKeys(ArrayList<UrlKey> urlKeys) {
		this.urlKeys = urlKeys;
	}
}
