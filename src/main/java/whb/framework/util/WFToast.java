/*
 * Shows short or long toasts through one shared static Toast. Each show first cancels and drops
 * the previous one, so at most one toast from here is on screen and a new message replaces the old
 * one at once.
 */
package whb.framework.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示工具：同一时间只显示一个Toast，新的提示替换旧的。
 */
public class WFToast {

	private static Toast toast;

	public static void showShortToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(Context context, String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	/**
	 * 取消正在显示的提示
	 */
	public static void cancelAllToast() {
		if (toast != null) {
			toast.cancel();
			toast = null;
		}
	}

	private static void show(Context context, String msg, int duration) {
		cancelAllToast();
		toast = Toast.makeText(context, msg, duration);
		toast.show();
	}
}
