/*
 * Represents one saved goods record parsed from JSON, keeping record fields such as keyid, keytype
 * and regdate together with the goods name, image and prices. Prices are normalised as they are
 * read. The sale price defaults to "0.00". The market price is formatted, or defaults to "0.00".
 * Each comparison price becomes "无" when it is empty or exactly "0.00". The checked flag is
 * selection state in memory that callers set.
 */
package com.evveria.app.model;

import com.evveria.app.HMSUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Love implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String client_id;
	private String keyid;
	private String keytype;
	private String regdate;
	private boolean checked;

	private String goods_id;
	private String goods_name;
	private String marketprice;// 专柜价
	private String price;// 售价
	private String pricetm;// 天猫典藏价格
	private String pricejd;// 京东典藏价格
	private String pricefirst;// 第一方网站典藏价格
	private String imgurl;
	/**
	 * Raw sale and market price strings as read from JSON, kept beside the normalised price and
	 * marketprice; neither has a getter or appears in toString.
	 */
	private String sprice;
	private String sOldprice;

	public Love(JSONObject json) {
		try {
			if (json != null) {
				this.id = WFFunc.getStrByJson(json, "id");
				this.client_id = WFFunc.getStrByJson(json, "client_id");
				this.keyid = WFFunc.getStrByJson(json, "keyid");
				this.keytype = WFFunc.getStrByJson(json, "keytype");
				this.regdate = WFFunc.getStrByJson(json, "regdate");
				sprice = WFFunc.getStrByJson(json, "price");
				// The sale price is used as read and is not passed through HMSUtil.getFormatNum,
				// unlike the market price below. For example, "12.5" stays "12.5", while a value
				// that WFFunc.isNull rejects becomes "0.00".
				if (!WFFunc.isNull(sprice)) {
					this.price = sprice;
				}else{
					this.price = "0.00";
				}
				
				sOldprice = WFFunc.getStrByJson(json, "marketprice");
				if (!WFFunc.isNull(sOldprice)) {
					this.marketprice = HMSUtil.getFormatNum(sOldprice);
				}else{
					this.marketprice = "0.00";
				}

				
				this.goods_id = WFFunc.getStrByJson(json, "goods_id");
				this.goods_name = WFFunc.getStrByJson(json, "goods_name");
				pricetm = WFFunc.getStrByJson(json, "pricetm");
				// Only an exact "0.00" is replaced by "无"; "0" or "0.0" pass through unchanged.
				// The same rule applies to pricejd and pricefirst.
				if(WFFunc.isNull(pricetm) || "0.00".equals(pricetm)){
					pricetm = "无";
				}
				pricejd = WFFunc.getStrByJson(json, "pricejd");
				if(WFFunc.isNull(pricejd) || "0.00".equals(pricejd)){
					pricejd = "无";
				}
				pricefirst = WFFunc.getStrByJson(json, "pricefirst");
				if(WFFunc.isNull(pricefirst) || "0.00".equals(pricefirst)){
					pricefirst = "无";
				}
				this.imgurl = WFFunc.getStrByJson(json, "imgurl");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns true only when the value under key is the text "null" in any letter case. A missing
	 * key makes getString throw; that exception is swallowed, so the result is false. json must be
	 * non-null, because a NullPointerException is not caught.
	 */
	public static boolean isNull(JSONObject json, String key) {
		boolean bool = false;
		try {
			bool = "null".equalsIgnoreCase(json.getString(key));
		} catch (JSONException e) {
		}
		return bool;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getKeytype() {
		return keytype;
	}

	public void setKeytype(String keytype) {
		this.keytype = keytype;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getPricetm() {
		return pricetm;
	}

	public void setPricetm(String pricetm) {
		this.pricetm = pricetm;
	}

	public String getPricejd() {
		return pricejd;
	}

	public void setPricejd(String pricejd) {
		this.pricejd = pricejd;
	}

	public String getPricefirst() {
		return pricefirst;
	}

	public void setPricefirst(String pricefirst) {
		this.pricefirst = pricefirst;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	/**
	 * Returns the same serialization id constant that the Serializable mechanism uses.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	/**
	 * Includes the normalised prices but not the raw sprice and sOldprice.
	 */
	@Override
	public String toString() {
		return "Love [id=" + id + ", client_id=" + client_id + ", keyid="
				+ keyid + ", keytype=" + keytype + ", regdate=" + regdate
				+ ", goods_id=" + goods_id + ", goods_name=" + goods_name
				+ ", marketprice=" + marketprice + ", price=" + price
				+ ", pricetm=" + pricetm + ", pricejd=" + pricejd
				+ ", pricefirst=" + pricefirst + ", imgurl=" + imgurl
				+ ", checked=" + checked + "]";
	}

	public String getMarketprice() {
		return marketprice;
	}

	public void setMarketprice(String marketprice) {
		this.marketprice = marketprice;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

}
