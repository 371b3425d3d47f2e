/*
 * Builds one recommendation entry from a JSON object, normalising its prices for display and
 * copying the other fields as raw strings. The market price is formatted through
 * HMSUtil.getFormatNum, or set to "0.00" when WFFunc.isNull rejects it. The sale price goes
 * through HMSUtil.getDefult. Each of the three comparison prices becomes "无" when it is blank or
 * exactly "0.00". The no-argument constructor leaves every field null for callers that fill the
 * entry through setters.
 */
package com.evveria.app.model;

import com.evveria.app.HMSUtil;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class HmsTuijian implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String shop_id;
	private String hms_id;
	private String goods_id;
	private String avatar;
	private String content;
	private String nickname;
	private String name;
	private String marketprice;
	private String price;
	private String pricetm;
	private String pricejd;
	private String pricefirst;
	private String imgurl;
	private String gotourl;
	private String urltm;
	private String urljd;
	private String urlfirst;
	private String returnprice;
	private String returnflag;
	
	
	
	/**
	 * All reads sit inside the null check within one try. A null json therefore leaves every field
	 * null, and a JSONException stops the reads at that key, leaving the later fields null after
	 * the stack trace is printed.
	 */
	public HmsTuijian(JSONObject json) {
		try {
			if (json != null) {
				this.id = WFFunc.getStrByJson(json, "id");
				this.shop_id = WFFunc.getStrByJson(json, "shop_id");
				this.hms_id = WFFunc.getStrByJson(json, "hms_id");
				this.goods_id = WFFunc.getStrByJson(json, "goods_id");
				this.avatar = WFFunc.getStrByJson(json, "avatar");
				this.content = WFFunc.getStrByJson(json, "content");
				this.nickname = WFFunc.getStrByJson(json, "nickname");
				this.name = WFFunc.getStrByJson(json, "name");
				this.marketprice = WFFunc.getStrByJson(json, "marketprice");
				// marketprice is first assigned the raw value so that the emptiness test and the
				// formatter both work on it. The result of either branch then replaces the raw
				// string.
				if (!WFFunc.isNull(marketprice)) {
					this.marketprice = HMSUtil.getFormatNum(marketprice);
				}else{
					this.marketprice = "0.00";
				}
				this.price = WFFunc.getStrByJson(json, "price");
				// price is read raw and then replaced by whatever HMSUtil.getDefult returns for
				// it, so getPrice never sees the unprocessed value.
				this.price = HMSUtil.getDefult(price);
				pricetm = WFFunc.getStrByJson(json, "pricetm");
				// The test is an exact string match: "0.00" becomes "无", but "0", "0.0" or " 0.00"
				// stay as they are. The same rule is applied below to pricejd and pricefirst.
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
				this.gotourl = WFFunc.getStrByJson(json, "gotourl");
				
				this.urltm = WFFunc.getStrByJson(json, "urltm");
				this.urljd = WFFunc.getStrByJson(json, "urljd");
				this.urlfirst = WFFunc.getStrByJson(json, "urlfirst");
				this.returnprice = WFFunc.getStrByJson(json, "returnprice");
				this.returnflag = WFFunc.getStrByJson(json, "returnflag");
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	
	

	public String getUrltm() {
		return urltm;
	}

	public void setUrltm(String urltm) {
		this.urltm = urltm;
	}

	public String getReturnflag() {
		return returnflag;
	}

	public void setReturnflag(String returnflag) {
		this.returnflag = returnflag;
	}

	public String getReturnprice() {
		return returnprice;
	}

	public void setReturnprice(String returnprice) {
		this.returnprice = returnprice;
	}

	public String getUrljd() {
		return urljd;
	}

	public void setUrljd(String urljd) {
		this.urljd = urljd;
	}

	public String getUrlfirst() {
		return urlfirst;
	}

	public void setUrlfirst(String urlfirst) {
		this.urlfirst = urlfirst;
	}

	/**
	 * Leaves every field null; the "0.00" and "无" defaults are applied only by the JSON
	 * constructor.
	 */
	public HmsTuijian(){
		
	}
	
	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getHms_id() {
		return hms_id;
	}
	public void setHms_id(String hms_id) {
		this.hms_id = hms_id;
	}
	public String getGoods_id() {
		return goods_id;
	}
	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getNickname() {
		return nickname;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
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
	public String getGotourl() {
		return gotourl;
	}
	public void setGotourl(String gotourl) {
		this.gotourl = gotourl;
	}
	
	
	
}
