package cn.sharesdk.framework;

import java.util.HashMap;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for ShareSDK (sign-in and sharing with WeChat, QQ and Weibo). Nothing leaves the device:
 * every sign-in or share ends in onCancel, posted on the main thread, unless a test's own call to
 * {@link #setResult} has set a completed result for the next one.
 */
public class ShareSDK {
	private static final HashMap<String, Platform> platforms = new HashMap<String, Platform>();
	private static String userId, userName;
	private static HashMap<String, Object> res;
	private static boolean hasResult;

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}

	public static synchronized Platform getPlatform(Context context, String name) {
		Platform p = platforms.get(name);
		if (p == null) {
			p = new Platform(name);
			platforms.put(name, p);
		}
		return p;
	}

	/** For tests: the next sign-in or share completes with this user and res map. */
	public static synchronized void setResult(String uid, String name, HashMap<String, Object> map) {
		userId = uid;
		userName = name;
		res = map;
		hasResult = true;
	}

	/** Ends a sign-in or share: completed if a test set a result (taken once), else cancelled. */
	public static synchronized boolean report(final Platform p, final PlatformActionListener l, final int action) {
		final boolean done = hasResult;
		final HashMap<String, Object> map = res;
		if (done && p != null && action != Platform.SHARE) {
			p.getDb().set(userId, userName);
		}
		hasResult = false;
		res = null;
		if (l != null) {
			// Main thread here; ShareSDK itself calls these listeners on a worker thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					if (done) {
						l.onComplete(p, action, map);
					} else {
						l.onCancel(p, action);
					}
				}
			});
		}
		return done;
	}
}
