package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 登录用户 (client_login, client_get). The token is WFUser's static one: User.getToken() is what
 * HMSTask sends, and building a User from JSON replaces it with the reply's "token".
 * sign_continuity is the number of days signed in a row; today_signed "1" = signed today;
 * lovetag_selected "0" = no interest tags chosen yet.
 */
public class User extends UserInfo {
	/**
	 * nickname and avatar come from UserInfo. User keeps no second copy.
	 */
	private String id;
	private String username;
	private String password;
	private String point;
	private String sid;
	private String sign_continuity;
	private String today_signed;
	private String lovetag_selected;
	private String alipay;

	public User(JSONObject jsonObject) {
		// Java runs this before the reads below. The UserInfo fields get filled and the shared
		// token is replaced with this reply's "token", even if a later read here fails.
		super(jsonObject);
		// A null object leaves these fields null. A read that throws leaves its field and the
		// later ones null.
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.username = WFFunc.getStrByJson(jsonObject, "username");
				this.password = WFFunc.getStrByJson(jsonObject, "password");
				this.point = WFFunc.getStrByJson(jsonObject, "point");
				this.sid = WFFunc.getStrByJson(jsonObject, "sid");
				// Days in a row, kept as text. setSign_continuity and setToday_signed can update
				// it after a sign-in without a new client_get.
				this.sign_continuity = WFFunc.getStrByJson(jsonObject, "sign_continuity");
				this.today_signed = WFFunc.getStrByJson(jsonObject, "today_signed");
				this.lovetag_selected = WFFunc.getStrByJson(jsonObject, "lovetag_selected");
				this.alipay = WFFunc.getStrByJson(jsonObject, "alipay");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	/**
	 * Overwrites whatever the reply's "password" key carried.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getPoint() {
		return point;
	}

	public String getSid() {
		return sid;
	}

	public String getSign_continuity() {
		return sign_continuity;
	}

	public void setSign_continuity(String sign_continuity) {
		this.sign_continuity = sign_continuity;
	}

	public String getToday_signed() {
		return today_signed;
	}

	public void setToday_signed(String today_signed) {
		this.today_signed = today_signed;
	}

	public String getLovetag_selected() {
		return lovetag_selected;
	}

	public String getAlipay() {
		return alipay;
	}

	public void setAlipay(String alipay) {
		this.alipay = alipay;
	}
}
