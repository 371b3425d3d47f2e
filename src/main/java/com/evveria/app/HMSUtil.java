/*
 * Static helpers shared by screens: re-login from saved credentials, login checks, app-wide
 * broadcasts, screen and network queries, and formatting of prices, dates, sizes and versions.
 * Login state comes from HMSApplication and from keys saved in WFSP. autoLogin reads the same
 * eleven keys that clearWFSP empties, so a key renamed in one must be renamed in the other. Every
 * date helper goes through parseDate, which picks its pattern from the length of the string.
 */
package com.evveria.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;

import com.evveria.app.model.Product;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.view.WFActivityManager;

/**
 * 应用工具类
 */
public class HMSUtil {
	/** 服务端时间格式 */
	private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

	/*------------------------------ 登录与导航 ------------------------------*/

	/**
	 * 自动登录（token失效 error_code 99 时调用）：按 "ist" 用保存的账号密码或第三方信息重新登录，
	 * 结果回到 netWorker 的监听器（client_login）。没有保存的登录信息时打开登录界面。
	 */
	public static void autoLogin(Context mContext, WFNetWorker netWorker) {
		String ist = WFSP.get(mContext, "ist");
		// An ist of "no" means account login and "yes" means third-party login; any other value,
		// or a missing username, password or thirduid, falls through to the login screen.
		if ("no".equals(ist)) {
			String username = WFSP.get(mContext, "username");
			String password = WFSP.get(mContext, "password");
			if (!WFFunc.isNull(username) && !WFFunc.isNull(password)) {
				// Login type "1" sends the username and password with the third-party fields
				// blank; the reply goes to netWorker's listener, not back here.
				BaseNetService.client_login(mContext, netWorker, username, password, "1", "0", "", "", "", "", "", "", "");
				return;
			}
		} else if ("yes".equals(ist)) {
			String thirduid = WFSP.get(mContext, "thirduid");
			if (!WFFunc.isNull(thirduid)) {
				BaseNetService.client_login(mContext, netWorker, "", "", "2", WFSP.get(mContext, "thirdtype"), thirduid,
						WFSP.get(mContext, "avatar"), WFSP.get(mContext, "nickname"), WFSP.get(mContext, "sex"),
						WFSP.get(mContext, "age"), WFSP.get(mContext, "limit"), WFSP.get(mContext, "unionid"));
				return;
			}
		}
		HMSApplication.getInstance().goLogin(mContext);
	}

	/**
	 * 是否已登录，未登录时打开登录界面并返回false
	 */
	public static boolean checkLoginState(Context mContext) {
		// On the first call in a process, getUser_2 may read the stored user from the database.
		if (HMSApplication.getInstance().getUser_2() == null) {
			HMSApplication.getInstance().goLogin(mContext);
			return false;
		}
		return true;
	}

	/**
	 * 退出应用：关闭所有界面
	 */
	public static void exit(Context mContext) {
		WFActivityManager.finishAll();
	}

	/**
	 * 清除保存的登录信息（账号密码与第三方登录信息）
	 */
	public static void clearWFSP(Context mContext) {
		// Each key is set to an empty string; afterwards ist is neither "no" nor "yes", so
		// autoLogin opens the login screen.
		String[] keys = { "username", "password", "ist", "thirdtype", "thirduid", "avatar", "nickname", "sex",
				"age", "limit", "unionid" };
		for (String key : keys) {
			WFSP.set(mContext, key, "");
		}
	}

	/**
	 * 切换软键盘的显示
	 */
	public static void toggle(Context mContext) {
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/*------------------------------ 广播 ------------------------------*/

	/** 购物车数量改变 */
	public static void sendReceiver(Context mContext) {
		// Broadcast actions are plain strings that receivers match exactly, so each one must stay
		// in step with its receiver's filter.
		mContext.sendBroadcast(new Intent("com.hms.cartcount"));
	}

	/** 刷新购物车 */
	public static void sendReceiverToRefresh(Context mContext) {
		mContext.sendBroadcast(new Intent("com.hms.cartrefresh"));
	}

	/** 商品加入购物车 */
	public static void sendReceiverToAddCount(Context mContext, Product product) {
		Intent intent = new Intent("com.hms.addcart");
		// Product is put into the intent as an extra, so it must be Serializable or Parcelable.
		intent.putExtra("product", product);
		mContext.sendBroadcast(intent);
	}

	/** 购物车删除商品，ids 为逗号分隔的商品id */
	public static void sendReceiverCartRemove(Context mContext, String ids) {
		Intent intent = new Intent("com.hms.cartremove");
		intent.putExtra("ids", ids);
		mContext.sendBroadcast(intent);
	}

	/** 登录成功 */
	public static void sendReceiverLogin(Context mContext) {
		mContext.sendBroadcast(new Intent("com.hms.login"));
	}

	/** 订单已提交 */
	public static void sendReceiverOrderConfirm(Context mContext) {
		mContext.sendBroadcast(new Intent("com.hms.orderconfirm"));
	}

	/** 回到首页 */
	public static void sendReceiverToMain(Context mContext) {
		mContext.sendBroadcast(new Intent("com.hms.tomain"));
	}

	/** Vip状态改变 */
	public static void sendReceiverToVip(Context mContext, boolean isMain) {
		Intent intent = new Intent("com.hms.vip");
		intent.putExtra("isMain", isMain);
		mContext.sendBroadcast(intent);
	}

	/*------------------------------ 设备与网络 ------------------------------*/

	public static int dip2px(Context mContext, float dpValue) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 before truncating rounds to the nearest pixel: 11 dp at density 1.5 is 16.5,
		// plus 0.5 is 17.0, which gives 17.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context mContext) {
		return mContext.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context mContext) {
		return mContext.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight(Context mContext) {
		int id = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the platform has no such dimension, and the height is then
		// 0.
		return id > 0 ? mContext.getResources().getDimensionPixelSize(id) : 0;
	}

	public static boolean isNetworkConnected(Context mContext) {
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 视频能否在当前网络加载：设置了“仅Wifi”（video_onlywifi）时只在wifi下可以
	 */
	public static boolean isNetCanLoad(Context mContext) {
		// Unless the video_onlywifi setting is exactly "true", any network, or none, counts as
		// allowed.
		if (!"true".equals(WFSP.get(mContext, "video_onlywifi"))) {
			return true;
		}
		ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static String getUserAgent(Context mContext) {
		return "ANDROID_EVVERIA/" + getVersionName(mContext) + " Version/" + Build.VERSION.SDK_INT + " Mobile/"
				+ Build.MODEL + " NetType/";
	}

	public static String getVersionName(Context mContext) {
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 最新版本是否高于当前版本，按点分的数字逐段比较，如 6.5.3 与 6.6.0
	 */
	public static boolean isNeedUpDate(String current, String latest) {
		if (WFFunc.isNull(current) || WFFunc.isNull(latest)) {
			return false;
		}
		String[] c = current.split("\\.");
		String[] l = latest.split("\\.");
		// The shorter version is padded with 0, and the first differing segment decides: 6.5.3
		// against 6.6.0 stops at 5 against 6 and returns true, while 1.0 against 1.0.0 never
		// differs and returns false.
		for (int i = 0; i < Math.max(c.length, l.length); i++) {
			int cv = i < c.length ? toInt(c[i]) : 0;
			int lv = i < l.length ? toInt(l[i]) : 0;
			if (lv != cv) {
				return lv > cv;
			}
		}
		return false;
	}

	private static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			// A non-numeric segment such as "3b" counts as 0.
			return 0;
		}
	}

	/*------------------------------ 格式化 ------------------------------*/

	/** 价格保留两位小数，如 "12.5" 为 "12.50" */
	public static String getFormatNum(String num) {
		try {
			return new DecimalFormat("0.00").format(Double.parseDouble(num));
		} catch (Exception e) {
			// Unparseable input, including null, is returned unchanged.
			return num;
		}
	}

	/** 价格为空时为 "0.00"，否则保留两位小数 */
	public static String getDefult(String num) {
		return WFFunc.isNull(num) ? "0.00" : getFormatNum(num);
	}

	/** 去掉多余的小数位，如 "12.0" 为 "12"，"12.50" 为 "12.5" */
	public static String doubleTrans2(String num) {
		try {
			return new DecimalFormat("0.##").format(Double.parseDouble(num));
		} catch (Exception e) {
			return num;
		}
	}

	/** 折扣，如 80 与 100 为 "8" */
	public static String getDiscount(Double price, Double oldprice) {
		// A null or zero original price gives "10" and avoids dividing by zero; a price of 75 over
		// 100 gives 7.5.
		if (price == null || oldprice == null || oldprice == 0) {
			return "10";
		}
		return new DecimalFormat("0.#").format(price / oldprice * 10);
	}

	/** 时间显示到分钟，如 "2015-06-01 12:30:45" 为 "2015-06-01 12:30"，无法解析时原样返回 */
	public static String getFormatTime(String time) {
		Date date = parseDate(time);
		return date == null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/** 到期日期距今天数，已过期为负数，无法解析时为 "" */
	public static String getRegDate(String vipenddate) {
		Date date = parseDate(vipenddate);
		if (date == null) {
			return "";
		}
		long diff = date.getTime() - System.currentTimeMillis();
		// Floor rounds toward the past: an end 36 hours ahead gives 1, and one 12 hours ago gives
		// -1.
		return String.valueOf((long) Math.floor(diff / (24 * 3600 * 1000.0)));
	}

	/** 距结束时间的 {天, 时, 分, 秒} */
	public static long[] getTime(String enddate) {
		Date date = parseDate(enddate);
		// Past, missing or unparseable end times give all zeros; 90061 seconds left gives {1, 1,
		// 1, 1}.
		long s = date == null ? 0 : Math.max(0, (date.getTime() - System.currentTimeMillis()) / 1000);
		return new long[] { s / 86400, s % 86400 / 3600, s % 3600 / 60, s % 60 };
	}

	private static Date parseDate(String time) {
		if (WFFunc.isNull(time)) {
			return null;
		}
		try {
			// Strings longer than ten characters are parsed with both date and time; shorter ones
			// are parsed as a date only, at midnight. A string that does not match yields null.
			return new SimpleDateFormat(time.length() > 10 ? DATE_PATTERN : "yyyy-MM-dd", Locale.CHINA).parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	/** 网络地址中的文件名 */
	public static String getNetFilename(String url) {
		// With no slash, lastIndexOf gives -1, so the whole string is returned; url must not be
		// null.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	/** 目录下所有文件的大小（字节） */
	public static long getCacheSize(File file) {
		long size = 0;
		if (file == null || !file.exists()) {
			return 0;
		}
		if (file.isFile()) {
			return file.length();
		}
		// listFiles returns null on an I/O error or when access is denied, and such directories
		// add 0.
		File[] files = file.listFiles();
		if (files != null) {
			for (File f : files) {
				size += getCacheSize(f);
			}
		}
		return size;
	}

	/** 缓存大小显示，如 "1.25M" */
	public static String getCacheSize(long size) {
		DecimalFormat df = new DecimalFormat("0.00");
		// Below 1 MiB the size is shown in K: 512 bytes gives 0.50K, and 1310720 bytes gives
		// 1.25M.
		if (size < 1024 * 1024) {
			return df.format(size / 1024.0) + "K";
		}
		return df.format(size / 1024.0 / 1024.0) + "M";
	}

	/** 是否是手机号：1开头的11位数字 */
	public static boolean isCellphone(String phone) {
		// Matches the whole string: exactly 11 digits starting with 1, with no spaces, dashes or
		// country prefix.
		return phone != null && phone.matches("1\\d{10}");
	}
}
