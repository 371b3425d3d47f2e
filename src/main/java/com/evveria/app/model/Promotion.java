package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 优惠 (promotion_list of a product or cart row): a short tag and its description.
 */
public class Promotion implements Serializable {
	private static final long serialVersionUID = 1L;
	private String tag;
	private String desc;

	/**
	 * A null object leaves tag and desc null. If reading tag throws, desc is not read either.
	 */
	public Promotion(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.tag = WFFunc.getStrByJson(jsonObject, "tag");
				this.desc = WFFunc.getStrByJson(jsonObject, "desc");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getTag() {
		return tag;
	}

	public String getDesc() {
		return desc;
	}
}
