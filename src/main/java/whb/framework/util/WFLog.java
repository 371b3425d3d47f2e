package whb.framework.util;

import android.util.Log;

import whb.framework.WFConfig;

/**
 * 调试信息类
 * 
 **/
public class WFLog {

	/**
	 * 调试信息
	 * 
	 * @param TAG
	 * @param parmContent
	 */
	public static void d(String TAG, String parmContent) {
		// Output is emitted only while WFConfig.MODE_DEBUG is true, and every tag gets a "WF_"
		// prefix so framework lines can be filtered together.
		if (WFConfig.MODE_DEBUG) {
			Log.d("WF_" + TAG, parmContent);
		}
	}

	/**
	 * 错误信息
	 * 
	 * @param TAG
	 * @param parmContent
	 */
	public static void e(String TAG, String parmContent) {
		// Errors are also suppressed outside debug mode, so nothing is logged in release builds.
		if (WFConfig.MODE_DEBUG) {
			Log.e("WF_" + TAG, parmContent);
		}
	}

	/**
	 * 警告信息
	 * 
	 * @param TAG
	 * @param parmContent
	 */
	public static void w(String TAG, String parmContent) {
		if (WFConfig.MODE_DEBUG) {
			Log.w("WF_" + TAG, parmContent);
		}
	}

}
