package com.evveria.app.model;

/**
 * 图片文件夹 for the picture picker: its path, first picture and picture count. The name is the last
 * part of the path with its leading "/".
 */
public class ImageFloder {
	private String dir;
	private String firstImagePath;
	private String name;
	private int count;

	public String getDir() {
		return dir;
	}

	/**
	 * dir must contain "/", or substring(-1) throws. For example "/sdcard/DCIM/Camera" gives the
	 * name "/Camera". name is set only here.
	 */
	public void setDir(String dir) {
		this.dir = dir;
		this.name = dir.substring(dir.lastIndexOf("/"));
	}

	public String getFirstImagePath() {
		return firstImagePath;
	}

	public void setFirstImagePath(String firstImagePath) {
		this.firstImagePath = firstImagePath;
	}

	public String getName() {
		return name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
