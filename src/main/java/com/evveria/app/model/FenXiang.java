/*
 * One invited friend with nickname, avatar and regdate strings, read once from JSON.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 分享记录: one invited friend in the share_list grid (FxSuccess).
 */
public class FenXiang implements Serializable {
	private static final long serialVersionUID = 1L;
	private String nickname;
	private String avatar;
	private String regdate;

	/**
	 * A null object or a JSONException leaves the remaining fields null.
	 */
	public FenXiang(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.nickname = WFFunc.getStrByJson(jsonObject, "nickname");
				this.avatar = WFFunc.getStrByJson(jsonObject, "avatar");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getNickname() {
		return nickname;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getRegdate() {
		return regdate;
	}
}
