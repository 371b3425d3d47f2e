/*
 * Holds one recharge row: four keys copied as text, in order, from a JSON object.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 充值记录 (pay_list). paytype: 1 支付宝, 2 银联, 3 微信; only payflag "1" rows are shown.
 */
public class Pay implements Serializable {
	private static final long serialVersionUID = 1L;
	private String paytype;
	private String regdate;
	private String total_fee;
	private String payflag;

	public Pay(JSONObject jsonObject) {
		if (jsonObject != null) {
			// A throwing lookup is printed and leaves that field and the later ones null; a null
			// object leaves all four null.
			try {
				this.paytype = WFFunc.getStrByJson(jsonObject, "paytype");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
				this.total_fee = WFFunc.getStrByJson(jsonObject, "total_fee");
				this.payflag = WFFunc.getStrByJson(jsonObject, "payflag");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getPaytype() {
		return paytype;
	}

	public String getRegdate() {
		return regdate;
	}

	/**
	 * The amount stays the server's string; any arithmetic or formatting is left to the caller.
	 */
	public String getTotal_fee() {
		return total_fee;
	}

	public String getPayflag() {
		return payflag;
	}
}
