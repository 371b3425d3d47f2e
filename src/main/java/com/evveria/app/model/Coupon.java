/*
 * Parses one coupon from JSON into five strings (name, use flag, expiry, minimum spend and usage
 * notes), which toString prints by name.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Coupon implements Serializable{
	private static final long serialVersionUID = 7928098244919893917L;
	/**
	 * 优惠券名称
	 */
	private String couponname;
	/**
     * 优惠券状态
     */
	private String useflag;
	/**
     * 过期时间
    */
	private String exprietime;
	/**
     * 满多少可用
    */
	private String affect;
	/*使用说明*/
	private String content;
	/**
	 * A null json leaves every field null. Otherwise each value comes from WFFunc.getStrByJson,
	 * and a JSONException stops the reads that follow it, in the order couponname, useflag,
	 * exprietime, affect, content.
	 */
	public Coupon(JSONObject json){
		if(json!=null){
			try {
				couponname=WFFunc.getStrByJson(json, "couponname");
				useflag=WFFunc.getStrByJson(json, "useflag");
				exprietime=WFFunc.getStrByJson(json, "exprietime");
				affect=WFFunc.getStrByJson(json, "affect");
				content=WFFunc.getStrByJson(json, "content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	@Override
	public String toString() {
		return "Coupon [couponname=" + couponname + ", useflag=" + useflag
				+ ", exprietime=" + exprietime + ", affect=" + affect
				+ ", content=" + content + "]";
	}


	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getAffect() {
		return affect;
	}
	public void setAffect(String affect) {
		this.affect = affect;
	}
	public String getCouponname() {
		return couponname;
	}
	public void setCouponname(String couponname) {
		this.couponname = couponname;
	}
	public String getUseflag() {
		return useflag;
	}
	public void setUseflag(String useflag) {
		this.useflag = useflag;
	}
	public String getExprietime() {
		return exprietime;
	}
	public void setExprietime(String exprietime) {
		this.exprietime = exprietime;
	}
	/**
	 * A static getter for the serialVersionUID constant, so it returns the same value without
	 * needing an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
}
