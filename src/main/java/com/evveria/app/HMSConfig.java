/*
 * Static, non-final settings read elsewhere: the app's external storage folder and the speech
 * recognition options, with getCurrentLanguage always returning the Mandarin simplified-Chinese
 * language tag.
 */
package com.evveria.app;

import android.os.Environment;

/**
 * 应用配置参数。
 */
public class HMSConfig {
	/** 应用在外部存储上的目录 */
	public static String HMSDIR = Environment.getExternalStorageDirectory().getPath() + "/evveria";

	/** 语音识别场景（输入法） */
	public static int CURRENT_PROP = 20000;
	/** 是否显示音量 */
	public static boolean SHOW_VOL = true;
	/** 开始识别时播放提示音 */
	public static boolean PLAY_START_SOUND = true;
	/** 结束识别时播放提示音 */
	public static boolean PLAY_END_SOUND = true;

	/** 语音识别语言：普通话 */
	public static String getCurrentLanguage() {
		return "cmn-Hans-CN";
	}
}
