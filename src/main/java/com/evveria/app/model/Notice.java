/*
 * Holds one message read from a JSON object: seven keys copied as text into matching fields with
 * no conversion, so regdate and looktype stay the server's strings.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 消息. looktype "1" = unread.
 */
public class Notice implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String content;
	private String regdate;
	private String looktype;
	private String nickname;
	private String avatar;
	private String gotourl;

	public Notice(JSONObject jsonObject) {
		if (jsonObject != null) {
			// Keys are read in order; if a lookup throws, the exception is printed and the fields
			// after it stay null, while a null object leaves every field null.
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.content = WFFunc.getStrByJson(jsonObject, "content");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
				this.looktype = WFFunc.getStrByJson(jsonObject, "looktype");
				this.nickname = WFFunc.getStrByJson(jsonObject, "nickname");
				this.avatar = WFFunc.getStrByJson(jsonObject, "avatar");
				this.gotourl = WFFunc.getStrByJson(jsonObject, "gotourl");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getContent() {
		return content;
	}

	public String getRegdate() {
		return regdate;
	}

	/**
	 * Compare it as a string, e.g. "1".equals(getLooktype()), since the field is text and may be
	 * null.
	 */
	public String getLooktype() {
		return looktype;
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getGotourl() {
		return gotourl;
	}
}
