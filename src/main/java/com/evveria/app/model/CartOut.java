/*
 * One cart item that can no longer be bought, with six string fields read once from JSON and
 * exposed only through getters.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 购物车中失效的商品 (CartOutAdapter). keyid is the goods id; rule may be null.
 */
public class CartOut implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String keyid;
	private String name;
	private String imgurl;
	private String rule;
	private String price;

	public CartOut(JSONObject jsonObject) {
		if (jsonObject != null) {
			// Fields are read in order. A null object leaves all of them null, and a JSONException
			// leaves the failing field and the later ones null.
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.keyid = WFFunc.getStrByJson(jsonObject, "keyid");
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
				this.rule = WFFunc.getStrByJson(jsonObject, "rule");
				this.price = WFFunc.getStrByJson(jsonObject, "price");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getKeyid() {
		return keyid;
	}

	public String getName() {
		return name;
	}

	public String getImgurl() {
		return imgurl;
	}

	/**
	 * The caller must handle null here, because the rule field can be absent.
	 */
	public String getRule() {
		return rule;
	}

	public String getPrice() {
		return price;
	}
}
