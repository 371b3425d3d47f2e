package whb.framework.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores string values in one private preferences file shared by every caller.
 */
public class WFSP {

	private static final String FILENAME = "WF_CACHE.db";

	private static SharedPreferences sp;

	/**
	 * 设置内容缓存
	 * 
	 * @param mContext
	 *            上下文实例
	 * @param key
	 *            键
	 * @param value
	 *            内容
	 */
	public static void set(Context mContext, String key, String value) {
		// The static field is reassigned on each call, so the Context passed in always decides
		// which instance is used.
		sp = mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		// commit() writes synchronously and blocks until the value is stored.
		sp.edit().putString(key, value).commit();
	}

	/**
	 * 获取内容缓存
	 * 
	 * @param mContext
	 *            上下文实例
	 * @param key
	 *            键
	 * @return 缓存内容
	 */
	public static String get(Context mContext, String key) {
		sp = mContext.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
		// Returns null when the key was never set.
		return sp.getString(key, null);
	}
}
