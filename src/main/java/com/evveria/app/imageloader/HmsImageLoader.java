/*
 * Builds Universal-Image-Loader display options that share one set of settings and differ only in
 * the displayer: plain, a circle, or rounded corners.
 */
package com.evveria.app.imageloader;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Universal-Image-Loader 显示参数。defaultImg 为加载中、空地址和失败时显示的图片，0 表示不显示。
 */
public class HmsImageLoader {

	/** 普通图片 */
	public static DisplayImageOptions getOptions(int defaultImg) {
		return build(defaultImg, null);
	}

	/** 圆形图片（头像） */
	public static DisplayImageOptions getRoundedOptions(int defaultImg) {
		return build(defaultImg, new CircleBitmapDisplayer());
	}

	/** 圆角图片 */
	public static DisplayImageOptions getDiffRoundedOptions(int defaultImg) {
		// The radius of 10 goes to RoundedBitmapDisplayer unchanged.
		return build(defaultImg, new RoundedBitmapDisplayer(10));
	}

	private static DisplayImageOptions build(int defaultImg, BitmapDisplayer displayer) {
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
		// but drops transparency. Images are cached in memory and on disk and are turned to match
		// their EXIF orientation.
		DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImg)
				.showImageForEmptyUri(defaultImg)
				.showImageOnFail(defaultImg)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
		// With a null displayer the builder keeps the library's default displayer.
		if (displayer != null) {
			builder.displayer(displayer);
		}
		return builder.build();
	}
}
