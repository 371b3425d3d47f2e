/*
 * Carries one coupon's name, code, validity window, condition text and usage text as strings read
 * from JSON, plus a checked flag for selection in memory.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class MyCoupon implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Not read from JSON; it starts false and changes only through setChecked.
	 */
	private boolean checked;
	private String couponname;/* 优惠券名 */
	private String couponcode;/* 优惠券ID */
	private String avalibletime;/* 开始时间 */
	private String exprietime;/* 结束时间 */
	private String affect;// 限制条件(满XX赠送$XX)
	private String content;// 使用
	
	/**
	 * A null argument leaves every field null, and a JSONException during the reads keeps the
	 * fields already set while leaving the later ones null. The keys "avalibletime" and
	 * "exprietime" match the field spelling, so renaming a field must not change its key string.
	 */
	public MyCoupon(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.couponname = WFFunc.getStrByJson(jsonObject, "couponname");
				this.couponcode = WFFunc.getStrByJson(jsonObject, "couponcode");
				this.avalibletime = WFFunc.getStrByJson(jsonObject, "avalibletime");
				this.exprietime = WFFunc.getStrByJson(jsonObject, "exprietime");
				this.affect = WFFunc.getStrByJson(jsonObject, "affect");
				this.content = WFFunc.getStrByJson(jsonObject, "content");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	public String getAffect() {
		return affect;
	}
	public void setAffect(String affect) {
		this.affect = affect;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCouponname() {
		return couponname;
	}
	public void setCouponname(String couponname) {
		this.couponname = couponname;
	}
	public String getCouponcode() {
		return couponcode;
	}
	public void setCouponcode(String couponcode) {
		this.couponcode = couponcode;
	}
	public String getAvalibletime() {
		return avalibletime;
	}
	public void setAvalibletime(String avalibletime) {
		this.avalibletime = avalibletime;
	}
	public String getExprietime() {
		return exprietime;
	}
	public void setExprietime(String exprietime) {
		this.exprietime = exprietime;
	}
	public boolean isChecked() {
		return checked;
	}
	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
