/*
 * Holds one interest tag read as text from JSON; loveflag alone has a setter, so the chosen state
 * can change after parsing.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 兴趣标签. loveflag "1" = chosen.
 */
public class Tag implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String imgurl;
	private String loveflag;

	public Tag(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
				this.loveflag = WFFunc.getStrByJson(jsonObject, "loveflag");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getLoveflag() {
		return loveflag;
	}

	/**
	 * Stores the flag as given; keep the "1" convention so reads of getLoveflag still agree.
	 */
	public void setLoveflag(String loveflag) {
		this.loveflag = loveflag;
	}
}
