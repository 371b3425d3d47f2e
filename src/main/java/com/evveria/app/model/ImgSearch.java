package com.evveria.app.model;

/**
 * 图片选择: one picture file (its name inside the folder shown) and whether it is picked.
 */
public class ImgSearch {
	private String path;
	/**
	 * Starts false, and only setSelect changes it.
	 */
	private boolean select;

	public ImgSearch(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
