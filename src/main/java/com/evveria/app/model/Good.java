/*
 * One after-sale item made of eleven strings read from JSON, covering the product, the quantity,
 * the request and how it was handled.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 售后商品 (GoodsAfterActivity / GoodsInforsActivity). price and buycount are numeric strings;
 * itemtype and servicetype are codes "1"/"2"/"3".
 */
public class Good implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String imgurl;
	private String rule;
	private String price;
	/**
	 * Like price, buycount stays a string, so any arithmetic requires the caller to parse it.
	 */
	private String buycount;
	private String itemtype;
	private String servicetype;
	private String handledate;
	private String applydate;
	private String memo;
	private String reason;

	/**
	 * Fields are read in declared order. A null object leaves all of them null, and a
	 * JSONException leaves the failing field and the later ones null.
	 */
	public Good(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
				this.rule = WFFunc.getStrByJson(jsonObject, "rule");
				this.price = WFFunc.getStrByJson(jsonObject, "price");
				this.buycount = WFFunc.getStrByJson(jsonObject, "buycount");
				this.itemtype = WFFunc.getStrByJson(jsonObject, "itemtype");
				this.servicetype = WFFunc.getStrByJson(jsonObject, "servicetype");
				this.handledate = WFFunc.getStrByJson(jsonObject, "handledate");
				this.applydate = WFFunc.getStrByJson(jsonObject, "applydate");
				this.memo = WFFunc.getStrByJson(jsonObject, "memo");
				this.reason = WFFunc.getStrByJson(jsonObject, "reason");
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

	public String getRule() {
		return rule;
	}

	public String getPrice() {
		return price;
	}

	public String getBuycount() {
		return buycount;
	}

	public String getItemtype() {
		return itemtype;
	}

	public String getServicetype() {
		return servicetype;
	}

	public String getHandledate() {
		return handledate;
	}

	public String getApplydate() {
		return applydate;
	}

	public String getMemo() {
		return memo;
	}

	public String getReason() {
		return reason;
	}
}
