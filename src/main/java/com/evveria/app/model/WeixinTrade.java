/*
 * Serializable carrier for seven WeChat payment fields, each read as a string from one JSON object
 * in the constructor and afterwards only exposed through getters. Nothing is validated or
 * converted, so timestamp stays a string exactly as the server sent it.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 微信支付参数, copied into the WeChat PayReq. packageValue comes from the key "package".
 */
public class WeixinTrade implements Serializable {
	private static final long serialVersionUID = 1L;
	private String appid;
	private String partnerid;
	private String prepayid;
	/**
	 * The field cannot be named package because that word is reserved in Java.
	 */
	private String packageValue;
	private String noncestr;
	private String timestamp;
	private String sign;

	public WeixinTrade(JSONObject jsonObject) {
		// A null object leaves every field null; if one key fails, the fields assigned before it
		// keep their values and the rest stay null.
		if (jsonObject != null) {
			try {
				this.appid = WFFunc.getStrByJson(jsonObject, "appid");
				this.partnerid = WFFunc.getStrByJson(jsonObject, "partnerid");
				this.prepayid = WFFunc.getStrByJson(jsonObject, "prepayid");
				this.packageValue = WFFunc.getStrByJson(jsonObject, "package");
				this.noncestr = WFFunc.getStrByJson(jsonObject, "noncestr");
				this.timestamp = WFFunc.getStrByJson(jsonObject, "timestamp");
				this.sign = WFFunc.getStrByJson(jsonObject, "sign");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
