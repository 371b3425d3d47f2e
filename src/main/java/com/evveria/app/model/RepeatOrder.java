/*
 * Holds one account entry of the repeat check reply: limit, username and nickname, copied as text
 * in that order.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 同一第三方账号下的一个账户 (client_repeat_check). limit is sent back with client_login.
 */
public class RepeatOrder implements Serializable {
	private static final long serialVersionUID = 1L;
	private String limit;
	private String username;
	private String nickname;

	public RepeatOrder(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				// limit is read first, so it is the one field still set when a later lookup throws
				// and leaves the rest null.
				this.limit = WFFunc.getStrByJson(jsonObject, "limit");
				this.username = WFFunc.getStrByJson(jsonObject, "username");
				this.nickname = WFFunc.getStrByJson(jsonObject, "nickname");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getLimit() {
		return limit;
	}

	public String getUsername() {
		return username;
	}

	public String getNickname() {
		return nickname;
	}
}
