/*
 * Holds one goods item of a special as strings: id, name, price, image, three URL fields (urltm,
 * urljd, urlfirst), a tag list and gotourl, each copied from the key of the same name in a JSON
 * object. A null object or the no-argument constructor leaves all nine fields null. A
 * JSONException is printed and leaves the later fields null.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class SpecialChildItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String price;
	private String imgurl;
	private String urltm;
	private String urljd;
	private String urlfirst;
	/**
	 * Kept as the raw string from JSON; no splitting into separate tags happens here.
	 */
	private String taglist;
	private String gotourl;

	public SpecialChildItem() {
	}


	public SpecialChildItem(JSONObject object) {
		if (object != null) {
			try {
				this.id = WFFunc.getStrByJson(object, "id");
				this.name = WFFunc.getStrByJson(object, "name");
				this.price = WFFunc.getStrByJson(object, "price");
				this.imgurl = WFFunc.getStrByJson(object, "imgurl");
				this.urltm = WFFunc.getStrByJson(object, "urltm");
				this.urljd = WFFunc.getStrByJson(object, "urljd");
				this.urlfirst = WFFunc.getStrByJson(object, "urlfirst");
				this.taglist = WFFunc.getStrByJson(object, "taglist");
				this.gotourl = WFFunc.getStrByJson(object, "gotourl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getGotourl() {
		return this.gotourl;
	}


	public void setGotourl(String gotourl) {
		this.gotourl = gotourl;
	}


	public String getTaglist() {
		return this.taglist;
	}

	public void setTaglist(String taglist) {
		this.taglist = taglist;
	}

	public String getId() {
		return this.id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	/**
	 * Omits taglist and gotourl, so those two values also do not appear in the text built by
	 * Special.toString.
	 */
	@Override
	public String toString() {
		return "SpecialChildItem [id=" + this.id + ", name=" + this.name + ", price=" + this.price + ", imgurl="
				+ this.imgurl + ", urltm=" + this.urltm + ", urljd=" + this.urljd + ", urlfirst=" + this.urlfirst + "]";
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPrice() {
		return this.price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getImgurl() {
		return this.imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getUrltm() {
		return this.urltm;
	}

	public void setUrltm(String urltm) {
		this.urltm = urltm;
	}

	public String getUrljd() {
		return this.urljd;
	}

	public void setUrljd(String urljd) {
		this.urljd = urljd;
	}

	public String getUrlfirst() {
		return this.urlfirst;
	}

	public void setUrlfirst(String urlfirst) {
		this.urlfirst = urlfirst;
	}

	/**
	 * Static, and returns the literal 1L instead of reading serialVersionUID, so the two values
	 * match only while both literals stay the same.
	 */
	public static long getSerialversionuid() {
		return 1L;
	}
}
