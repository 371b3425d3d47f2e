package whb.framework.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.WFConfig;
import whb.framework.net.WFNetWorker;

/**
 * 常用工具方法
 */
public class WFFunc {

	/**
	 * 取字符串值，键不存在或为null时返回null
	 */
	public static String getStrByJson(JSONObject jsonObject, String name) throws JSONException {
		return jsonObject.isNull(name) ? null : jsonObject.getString(name);
	}

	/**
	 * 取整数值，键不存在或为null时返回0
	 */
	public static int getIntByJson(JSONObject jsonObject, String name) throws JSONException {
		return jsonObject.isNull(name) ? 0 : jsonObject.getInt(name);
	}

	/**
	 * 取小数值，键不存在或为null时返回0
	 */
	public static double getDoubleByJson(JSONObject jsonObject, String name) throws JSONException {
		return jsonObject.isNull(name) ? 0 : jsonObject.getDouble(name);
	}

	public static JSONObject getJsonByStr(String str) throws JSONException {
		return new JSONObject(str);
	}

	/**
	 * 字符串是否为空（null、空白或"null"）
	 */
	public static boolean isNull(String str) {
		return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
	}

	/**
	 * 字符串是否为null或长度为0
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static int getScreenWidth(Context context) {
		return getMetrics(context).widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return getMetrics(context).heightPixels;
	}

	private static DisplayMetrics getMetrics(Context context) {
		return context.getResources().getDisplayMetrics();
	}

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * getMetrics(context).density + 0.5f);
	}

	public static String getAppVersionName(Context context) throws NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
	}

	public static int getAppVersionCode(Context context) throws NameNotFoundException {
		return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
	}

	/**
	 * 设备标识（ANDROID_ID），取不到时为空串
	 */
	public static String getDeviceID(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/**
	 * 在主线程用应用上下文弹出提示，可在任意线程调用
	 */
	public static void msgToast(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (WFNetWorker.mContext != null) {
					WFToast.showShortToast(WFNetWorker.mContext, msg);
				}
			}
		});
	}

	/**
	 * 当前时间串（年月日时分秒毫秒），用作临时文件名
	 */
	public static String getTimeStr2() {
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
	}

	public static String getTempFileDir(Context context) {
		return WFFileUtil.getTempFileDir(context);
	}

	/**
	 * 把"yyyy-MM-dd HH:mm:ss"格式的时间转为指定格式，无法解析时原样返回
	 */
	public static String getFormatTime(String date, String pattern) {
		if (isNull(date)) {
			return date;
		}
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(date);
			return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
		} catch (ParseException e) {
			return date;
		}
	}

	/**
	 * 网络是否可用
	 * @param showToast 不可用时是否提示
	 */
	public static boolean isNetWork(boolean showToast, Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		boolean connected = info != null && info.isConnected();
		if (!connected && showToast) {
			WFToast.showShortToast(context, WFConfig.HINT_NET_ERROR);
		}
		return connected;
	}

	/**
	 * 隐藏部分字符
	 * @param type 1：手机号，只显示前3位和后4位
	 */
	public static String getHideStr(String str, int type) {
		if (type == 1 && str != null && str.length() > 7) {
			return str.substring(0, 3) + "****" + str.substring(str.length() - 4);
		}
		return str;
	}
}
