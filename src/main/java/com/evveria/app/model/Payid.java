/*
 * Reads a payment id from the "pay_id" key of the response's nested "infor" object after
 * WFResponse has received the whole JSON object.
 */
package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class Payid extends WFResponse{
	private String payid;

	public Payid(JSONObject jsonObject) {
		super(jsonObject);
		if (null != jsonObject) {
			try {
				// has() covers a missing "infor" key, but a value that is not an object still
				// throws in getJSONObject; the exception is printed and payid stays null.
				if (jsonObject.has("infor") && jsonObject.getJSONObject("infor") != null) {
					payid = WFFunc.getStrByJson(jsonObject.getJSONObject("infor"), "pay_id");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getPayid() {
		return payid;
	}
	
	public void setPayid(String payid) {
		this.payid = payid;
	}
	
}
