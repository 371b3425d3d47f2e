/*
 * One brand read from JSON: six string fields plus an int follow flag, all read-only after
 * construction.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 品牌. isfavorite is 1 when the user follows the brand, else 0.
 */
public class Brand implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String content;
	private String imgurl;
	private String logourl;
	private String regdate;
	/**
	 * The flag stays 0 when its key is missing or null, because the read is skipped in those
	 * cases.
	 */
	private int isfavorite;

	public Brand(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.content = WFFunc.getStrByJson(jsonObject, "content");
				this.imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
				this.logourl = WFFunc.getStrByJson(jsonObject, "logourl");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
				// isNull is true for a missing key as well as for JSON null, so both cases keep
				// the default of 0 instead of attempting an int read.
				if (!jsonObject.isNull("isfavorite"))
					this.isfavorite = WFFunc.getIntByJson(jsonObject, "isfavorite");
			} catch (JSONException e) {
				// A JSONException from any read is printed, and fields not yet set keep their
				// defaults (null, or 0 for the flag).
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getLogourl() {
		return logourl;
	}

	public String getRegdate() {
		return regdate;
	}

	public int getIsfavorite() {
		return isfavorite;
	}
}
