package whb.framework.image;

import android.content.Context;

import java.io.File;

import whb.framework.util.WFFileUtil;

/**
 * 网络图片的本地（外存）缓存，文件名为图片地址的MD5。
 */
public class WFImageCache {

	private static WFImageCache instance;

	private String cacheDir;

	private WFImageCache(Context context) {
		cacheDir = WFFileUtil.getCacheDir(context) + "images/";
	}

	public static synchronized WFImageCache getInstance(Context context) {
		if (instance == null) {
			instance = new WFImageCache(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 图片地址对应的本地缓存文件路径
	 */
	public String getPathAtLoacal(String url) {
		return cacheDir + WFFileUtil.getKeyForCache(url);
	}

	/**
	 * 缓存占用的字节数
	 */
	public long getCacheSize() {
		long size = 0;
		File[] files = new File(cacheDir).listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.length();
			}
		}
		return size;
	}

	/**
	 * 清空缓存
	 */
	public void deleteCache() {
		File[] files = new File(cacheDir).listFiles();
		if (files != null) {
			for (File f : files) {
				f.delete();
			}
		}
	}
}
