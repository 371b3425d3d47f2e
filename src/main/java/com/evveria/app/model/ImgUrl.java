/*
 * Reads the small and big image URLs from a nested "infor" object, in addition to whatever
 * WFResponse takes from the same JSON.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class ImgUrl extends WFResponse implements Serializable{
	private String imgurlsmall;
	private String imgurlbig;
	public ImgUrl(JSONObject jsonObject) {
		super(jsonObject);
		if (jsonObject != null) {
			try {
				// has() covers a missing key. If "infor" exists but is not an object,
				// getJSONObject throws, the exception is printed, and both URLs stay null.
				boolean flag = jsonObject.has("infor") && jsonObject.getJSONObject("infor") != null;
				if (flag) {
					JSONObject json = jsonObject.getJSONObject("infor");
					imgurlsmall = WFFunc.getStrByJson(json, "imgurl");
					imgurlbig = WFFunc.getStrByJson(json, "imgurlbig");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public String toString() {
		return "ImgUrl [imgurlsmall=" + imgurlsmall + ", imgurlbig="
				+ imgurlbig + "]";
	}
	public String getImgurlsmall() {
		return imgurlsmall;
	}
	public void setImgurlsmall(String imgurlsmall) {
		this.imgurlsmall = imgurlsmall;
	}
	public String getImgurlbig() {
		return imgurlbig;
	}
	public void setImgurlbig(String imgurlbig) {
		this.imgurlbig = imgurlbig;
	}
}
