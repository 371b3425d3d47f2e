/*
 * Pairs an ImgUrl with an int position, each set only through the setters; toString prints both,
 * showing imgs through ImgUrl.toString.
 */
package com.evveria.app.model;

import java.io.Serializable;

public class ImgList implements Serializable{

	private static final long serialVersionUID = 4528937085193577537L;
	private int position;
	private ImgUrl imgs;
	public int getPosition() {
		return position;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public ImgUrl getImgs() {
		return imgs;
	}
	public void setImgs(ImgUrl imgs) {
		this.imgs = imgs;
	}
	@Override
	public String toString() {
		return "ImgList [position=" + position + ", imgs=" + imgs + "]";
	}
	
	
	
	
	
}
