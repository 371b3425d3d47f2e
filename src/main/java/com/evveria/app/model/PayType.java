/*
 * Holds one payment option read from JSON, plus a check flag the server never sends: it starts
 * false and only setCheck changes it.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 支付方式 (paytype_list of PayList). type is "weixin" or "alipay"; check is client-only.
 */
public class PayType implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String imgurl;
	private String payurl;
	private String type;
	private boolean check;

	public PayType(JSONObject jsonObject) {
		if (jsonObject != null) {
			// A throwing lookup is printed and leaves the remaining text fields null.
			try {
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
				this.payurl = WFFunc.getStrByJson(jsonObject, "payurl");
				this.type = WFFunc.getStrByJson(jsonObject, "type");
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

	public String getPayurl() {
		return payurl;
	}

	public String getType() {
		return type;
	}

	public boolean isCheck() {
		return check;
	}

	/**
	 * Set by the caller to mark an option; nothing here keeps only one option checked at a time.
	 */
	public void setCheck(boolean check) {
		this.check = check;
	}
}
