/*
 * Wraps a cart-summary server response. The WFResponse base receives the whole JSON, and
 * goodscount, buycount and feetotal are then read as strings from its "infor" object. feetotal is
 * also passed through HMSUtil.getFormatNum.
 */
package com.evveria.app.model;

import com.evveria.app.HMSUtil;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class CartGet extends WFResponse {
	private String goodscount;
	private String feetotal;
	private String buycount;
	
	public CartGet(JSONObject json){
		super(json);
		try {
			if(json!=null){
				// The has() check stops a response without "infor" from throwing, and the three
				// fields then stay null. If "infor" exists but is not an object, getJSONObject
				// throws and the catch leaves them null as well.
				if(json.has("infor")&&json.getJSONObject("infor")!=null){
					JSONObject jinfor=json.getJSONObject("infor");
					goodscount=WFFunc.getStrByJson(jinfor, "goodscount");
					buycount=WFFunc.getStrByJson(jinfor, "buycount");
					feetotal=WFFunc.getStrByJson(jinfor, "feetotal");
					if(!WFFunc.isNull(feetotal)){
						feetotal= HMSUtil.getFormatNum(feetotal);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	public String toString() {
		return "CartGet [goodscount=" + goodscount + ", feetotal=" + feetotal
				+ "]";
	}
	public String getGoodscount() {
		return goodscount;
	}
	public void setGoodscount(String goodscount) {
		this.goodscount = goodscount;
	}
	public String getFeetotal() {
		return feetotal;
	}
	public void setFeetotal(String feetotal) {
		this.feetotal = feetotal;
	}
	public String getBuycount() {
		return buycount;
	}
	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}
	
}
