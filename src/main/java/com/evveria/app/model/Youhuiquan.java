/*
 * Holds one coupon read from a JSON object, keeping each value, including the validity times, as
 * the string the JSON gives with no parsing. Getters and setters expose every field. The selection
 * flag exists only on the client side and starts false.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Youhuiquan implements Serializable {
	private static final long serialVersionUID = 1L;
	private String couponname;// 标题
	private String couponcode;// 优惠券码(写入订单用这个代码)
	private String avalibletime;// 有效起始时间
	private String exprietime;// 有效结束时间
	private String affect;// 可用范围;指用户能使用的商品和商家
	private String content;// 详细内容;指具体优惠信息
	private boolean checked;// 是否选中

	/**
	 * With null input all fields stay null. A JSONException stops the reads partway, so earlier
	 * fields are filled and later ones stay null, and the exception is printed rather than thrown.
	 */
	public Youhuiquan(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				couponname = WFFunc.getStrByJson(jsonObject, "couponname");
				couponcode = WFFunc.getStrByJson(jsonObject, "couponcode");
				avalibletime = WFFunc.getStrByJson(jsonObject, "avalibletime");
				exprietime = WFFunc.getStrByJson(jsonObject, "exprietime");
				affect = WFFunc.getStrByJson(jsonObject, "affect");
				content = WFFunc.getStrByJson(jsonObject, "content");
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

	/**
	 * Not filled from JSON; it changes only through setChecked.
	 */
	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
