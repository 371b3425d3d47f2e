/*
 * Holds one purchasable variant of a goods item, filled from a JSON object through
 * WFFunc.getStrByJson and then read or changed through plain accessors. Every value is kept as a
 * string exactly as returned, and prices and counts are never parsed. The constructor does not
 * touch isChecked or the two rule lists, so they keep their defaults (false and empty lists) until
 * a caller sets them.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class GoodsSize implements Serializable {
	private static final long serialVersionUID = 6222402684326139834L;
	/**
	 * Selection state held only in memory; it is set through setChecked and never read from JSON.
	 */
	private boolean isChecked;
	private String id;
	private String goods_id;
	private String skucode;
	private String ruledesc;
	private String vipprice;
	private String imgurl;
	private String imgurlbig;
	private String price;
	private String ruleprice;
	private String leftcount;
	private ArrayList<String> ruleNameArr = new ArrayList<String>();
	private ArrayList<String> ruleValueArr = new ArrayList<String>();
	
	/**
	 * A null argument leaves every string field null. If a JSONException is thrown part way, the
	 * fields read before it keep their values and the rest stay null, because the exception is
	 * only printed.
	 */
	public GoodsSize(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.goods_id = WFFunc.getStrByJson(jsonObject, "goods_id");
				this.skucode = WFFunc.getStrByJson(jsonObject, "skucode");
				this.ruledesc = WFFunc.getStrByJson(jsonObject, "ruledesc");
				this.vipprice = WFFunc.getStrByJson(jsonObject, "vipprice");
				this.imgurl = WFFunc.getStrByJson(jsonObject, "imgurl");
				this.imgurlbig = WFFunc.getStrByJson(jsonObject, "imgurlbig");
				this.price = WFFunc.getStrByJson(jsonObject, "price");
				// ruleprice is read from the same "price" key as price, so both hold the same
				// string until setRuleprice changes it.
				this.ruleprice = WFFunc.getStrByJson(jsonObject, "price");
				this.leftcount = WFFunc.getStrByJson(jsonObject, "leftcount");
			} catch (JSONException e) {
				e.printStackTrace();
			}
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

	public boolean isChecked() {
		return isChecked;
	}

	public void setChecked(boolean isChecked) {
		this.isChecked = isChecked;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getImgurlbig() {
		return imgurlbig;
	}

	public void setImgurlbig(String imgurlbig) {
		this.imgurlbig = imgurlbig;
	}

	public ArrayList<String> getRuleNameArr() {
		return ruleNameArr;
	}

	/**
	 * Stores the caller's list reference rather than a copy, so later changes to that list show
	 * through getRuleNameArr; setRuleValueArr works the same way.
	 */
	public void setRuleNameArr(ArrayList<String> ruleNameArr) {
		this.ruleNameArr = ruleNameArr;
	}

	public ArrayList<String> getRuleValueArr() {
		return ruleValueArr;
	}

	public void setRuleValueArr(ArrayList<String> ruleValueArr) {
		this.ruleValueArr = ruleValueArr;
	}

	public String getVipprice() {
		return vipprice;
	}

	public void setVipprice(String vipprice) {
		this.vipprice = vipprice;
	}
}
