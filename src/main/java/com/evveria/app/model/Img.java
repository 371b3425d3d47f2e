/*
 * Describes one image or video attached to a goods item, built from a bare URL, from video
 * details, or from a JSON object. Each constructor sets only its own fields and leaves the others
 * null, so callers cannot count on both image and video data being present. The selected flag is
 * view state that starts false and changes only through setSelected.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Img implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String goods_id;
	private String imgurlbig;
	private String imgurl;
	private String videourl;
	private String videosize;
	private String videotime;
	private String regdate;
	private boolean selected = false;
	
	/**
	 * Only imgurl is set; id, imgurlbig and the video fields stay null.
	 */
	public Img(String url) {
		this.imgurl = url;
	}
	/**
	 * Takes the three video values as given without parsing them, so videosize and videotime keep
	 * whatever string format the caller passes.
	 */
	public Img(String videourl,String videosize,String videotime) {
		this.videourl = videourl;
		this.videosize = videosize;
		this.videotime = videotime;
	}
	public Img(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				// Here the JSON keys differ from the field names: name comes from "content", and
				// videotime comes from "second" below.
				this.name = WFFunc.getStrByJson(jsonObject, "content");
				this.goods_id = WFFunc.getStrByJson(jsonObject, "goods_id");
				this.imgurlbig = WFFunc.getStrByJson(jsonObject, "imgurlbig");
				this.imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
				this.videourl = WFFunc.getStrByJson(jsonObject, "videourl");
				this.videosize = WFFunc.getStrByJson(jsonObject, "videosize");
				this.videotime = WFFunc.getStrByJson(jsonObject, "second");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getVideotime() {
		return videotime;
	}
	public void setVideotime(String videotime) {
		this.videotime = videotime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getImgurlbig() {
		return imgurlbig;
	}
	public void setImgurlbig(String imgurlbig) {
		this.imgurlbig = imgurlbig;
	}
	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
	public String getVideourl() {
		return videourl;
	}
	public void setVideourl(String videourl) {
		this.videourl = videourl;
	}
	public String getVideosize() {
		return videosize;
	}
	public void setVideosize(String videosize) {
		this.videosize = videosize;
	}
	public String getRegdate() {
		return regdate;
	}
	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
