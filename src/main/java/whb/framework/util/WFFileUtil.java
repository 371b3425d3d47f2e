package whb.framework.util;

import android.content.Context;

import java.io.File;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件目录工具
 */
public class WFFileUtil {

	/**
	 * 缓存目录（以“/”结尾），优先使用外部存储
	 */
	public static String getCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		return dir.getAbsolutePath() + "/";
	}

	/**
	 * 文件目录（不以“/”结尾），优先使用外部存储
	 */
	public static String getFileDir(Context context) {
		File dir = context.getExternalFilesDir(null);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return dir.getAbsolutePath();
	}

	/**
	 * 临时文件目录（以“/”结尾）
	 */
	public static String getTempFileDir(Context context) {
		return getCacheDir(context) + "temp/";
	}

	/**
	 * 网络地址对应的缓存文件名（地址的MD5）
	 */
	public static String getKeyForCache(String url) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes());
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(url.hashCode());
		}
	}
}
