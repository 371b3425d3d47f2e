/*
 * Holds one record of twelve string fields copied from a JSON object by its only constructor,
 * including price, buycount and promote_count, none of which is parsed into a number. Nothing is
 * validated or converted: each field keeps whatever string getStrByJson returned, or stays null
 * when the object is null or an earlier read threw. toString prints all twelve fields in
 * declaration order, and each field has a plain getter and setter.
 */
package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Buynow {

	private String id;
	private String brand_id;
	private String name;
	private String brand_name;
	private String promote_name;
	private String promote_count;
	private String imgurlbig;
	private String imgurl;
	private String keyid;
	/**
	 * Unlike Blog's price, this stays a String, so "12.50" keeps its trailing zero and any
	 * arithmetic needs parsing first.
	 */
	private String price;
	private String buycount;
	private String regdate;

    /**
     * Reads run top to bottom in one try block; if the read of keyid throws, keyid, price,
     * buycount and regdate stay null while the eight earlier fields are set.
     */
    public Buynow(JSONObject result){
        if(result!=null){
            try {
            	id = WFFunc.getStrByJson(result,"id");
            	brand_id = WFFunc.getStrByJson(result,"brand_id");
            	name = WFFunc.getStrByJson(result,"name");
            	brand_name = WFFunc.getStrByJson(result,"brand_name");
            	promote_name = WFFunc.getStrByJson(result,"promote_name");
            	promote_count = WFFunc.getStrByJson(result,"promote_count");
            	imgurlbig = WFFunc.getStrByJson(result,"imgurlbig");
            	imgurl = WFFunc.getStrByJson(result,"imgurl");
            	keyid = WFFunc.getStrByJson(result,"keyid");
            	price = WFFunc.getStrByJson(result,"price");
            	buycount = WFFunc.getStrByJson(result,"buycount");
            	regdate = WFFunc.getStrByJson(result,"regdate");
            } catch (JSONException e) {
                // The exception is printed and the constructor completes normally, so a partly
                // filled Buynow gives no sign that a read failed.
                e.printStackTrace();
            }
        }
    }

	@Override
	public String toString() {
		return "Buynow [id=" + id + ", brand_id=" + brand_id + ", name=" + name
				+ ", brand_name=" + brand_name + ", promote_name="
				+ promote_name + ", promote_count=" + promote_count
				+ ", imgurlbig=" + imgurlbig + ", imgurl=" + imgurl
				+ ", keyid=" + keyid + ", price=" + price + ", buycount="
				+ buycount + ", regdate=" + regdate + "]";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getPromote_name() {
		return promote_name;
	}

	public void setPromote_name(String promote_name) {
		this.promote_name = promote_name;
	}

	public String getPromote_count() {
		return promote_count;
	}

	public void setPromote_count(String promote_count) {
		this.promote_count = promote_count;
	}

	public String getImgurlbig() {
		return imgurlbig;
	}

	public void setImgurlbig(String imgurlbig) {
		this.imgurlbig = imgurlbig;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getKeyid() {
		return keyid;
	}

	public void setKeyid(String keyid) {
		this.keyid = keyid;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getBuycount() {
		return buycount;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}

	public String getRegdate() {
		return regdate;
	}

	public void setRegdate(String regdate) {
		this.regdate = regdate;
	}
	
}
