/*
 * Holds one selectable variant of a goods item, built from a JSON object whose string fields are
 * copied as delivered, with semicolons removed from the rule description. Setters let callers
 * change any field afterwards. The checked flag is set only by callers, never by the JSON.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 商品 属性
 *
 */
public class ShuXing implements Serializable {
	private static final long serialVersionUID = 6222402684326139834L;
	private String id;// 属性 规格 code
	private String goods_id;// 商品ID
	private String skucode;
	private String ruledesc;// 规格文字描述
	private String price;// 售价
	private String ruleprice;// 规格原价
	private String leftcount;// 剩余库存数
	private boolean isChecked;// 是否选中

	/**
	 * A null object leaves every field null. If a JSONException is thrown, fields read before it
	 * keep their values and the rest stay null, and the exception is only printed.
	 */
	public ShuXing(JSONObject jsonObject) {
		try {
			if (jsonObject != null) {
				id = WFFunc.getStrByJson(jsonObject, "id");
				goods_id = WFFunc.getStrByJson(jsonObject, "goods_id");
				skucode = WFFunc.getStrByJson(jsonObject, "skucode");
				String reuls = WFFunc.getStrByJson(jsonObject, "ruledesc");
				// Every semicolon is removed, so "red;XL;" becomes "redXL".
				if (reuls.contains(";")) {
					ruledesc = ( reuls).replace(";", "");
				} else {
					ruledesc =( reuls);
				}
				price = WFFunc.getStrByJson(jsonObject, "price");
				ruleprice = WFFunc.getStrByJson(jsonObject, "ruleprice");
				leftcount = WFFunc.getStrByJson(jsonObject, "leftcount");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getRuleprice() {
		return ruleprice;
	}

	public void setRuleprice(String ruleprice) {
		this.ruleprice = ruleprice;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getSkucode() {
		return skucode;
	}

	public void setSkucode(String skucode) {
		this.skucode = skucode;
	}

	public String getRuledesc() {
		return ruledesc;
	}

	public void setRuledesc(String ruledesc) {
		this.ruledesc = ruledesc;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getLeftcount() {
		return leftcount;
	}

	public void setLeftcount(String leftcount) {
		this.leftcount = leftcount;
	}

	/**
	 * False until setChecked is called, since the constructor never sets it.
	 */
	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}
}
