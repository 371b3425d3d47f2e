/*
 * Shows a chooser built from R.array.imgway and starts either the gallery or the camera with the
 * request codes given by the caller. For the camera it first makes a timestamped file path under
 * the temp directory and keeps it, because the photo is written to that file rather than returned
 * in the result intent.
 */
package com.evveria.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import whb.framework.util.WFFunc;

/**
 * 选择图片来源（相册或拍照）。结果回到 Activity.onActivityResult：相册请求码的 data.getData() 为所选图片，
 * 拍照请求码的图片在 getCameraImage()。
 */
public class HMSImageWay {
	private Activity mContext;
	private int albumRequestCode;
	private int cameraRequestCode;
	private AlertDialog.Builder mBuilder;
	/** 拍照保存路径 */
	private String imagePathByCamera;

	public HMSImageWay(Activity mContext, int albumRequestCode, int cameraRequestCode) {
		this.mContext = mContext;
		this.albumRequestCode = albumRequestCode;
		this.cameraRequestCode = cameraRequestCode;
	}

	public void show() {
		// The dialog builder is made once and reused on later show calls.
		if (mBuilder == null) {
			mBuilder = new AlertDialog.Builder(mContext);
			mBuilder.setTitle("请选择");
			mBuilder.setItems(R.array.imgway, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Indexes follow the order of items in R.array.imgway; any other index does
					// nothing.
					switch (which) {
					case 0:
						album();
						break;
					case 1:
						camera();
						break;
					}
				}
			});
		}
		mBuilder.show();
	}

	// 调用系统相册
	private void album() {
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mContext.startActivityForResult(pickIntent, albumRequestCode);
	}

	// 调用系统相机
	private void camera() {
		String imageName = WFFunc.getTimeStr2() + ".jpg";
		String imageDir = WFFunc.getTempFileDir(mContext);
		imagePathByCamera = imageDir + imageName;
		File dir = new File(imageDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, imageName)));
		mContext.startActivityForResult(captureIntent, cameraRequestCode);
	}

	/**
	 * Null until camera() has run; the path lives only in this object, so callers must keep it
	 * themselves across activity recreation.
	 */
	public String getCameraImage() {
		return imagePathByCamera;
	}
}
