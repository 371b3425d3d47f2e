/*
 * Static helpers over one private SharedPreferences file named push, fetched afresh by getSp on
 * every call; getMetaValue reads the manifest instead.
 */
package com.evveria.app.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 百度推送的绑定状态与设备标识，保存在 SharedPreferences 中（由推送接收器写入）。
 */
public class PushUtils {
	private static final String FILENAME = "push";

	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
	}

	/** 是否已绑定推送 */
	public static boolean hasBind(Context context) {
		return getSp(context).getBoolean("bind_flag", false);
	}

	public static void setBind(Context context, boolean flag) {
		getSp(context).edit().putBoolean("bind_flag", flag).commit();
	}

	/** 推送的 userId */
	public static String getUserId(Context context) {
		// Returns an empty string, not null, when no id has been stored; channel_id below behaves
		// the same way.
		return getSp(context).getString("user_id", "");
	}

	/** 推送的 channelId */
	public static String getChannelId(Context context) {
		return getSp(context).getString("channel_id", "");
	}

	/** 某类推送消息是否未读 */
	public static boolean getmsgreadflag(Context context, String type) {
		// The key is the prefix plus type, so type "3" reads msgreadflag3; a missing key gives
		// false.
		return getSp(context).getBoolean("msgreadflag" + type, false);
	}

	/** 读取 AndroidManifest 中 application 的 meta-data，如 api_key */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// Null comes back when the package lookup fails, when the application has no
			// meta-data, or when the key is absent.
			if (ai.metaData != null) {
				return ai.metaData.getString(metaKey);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
