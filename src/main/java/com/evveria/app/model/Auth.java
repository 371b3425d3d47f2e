/*
 * One record with three strings (name, content and regdate), read once from JSON and only read
 * afterwards.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 认证记录: one entry of the authentication timeline (AuthAdapter).
 */
public class Auth implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String content;
	private String regdate;

	/**
	 * If the object is null, or reading stops on a JSONException, the fields not yet set stay
	 * null.
	 */
	public Auth(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.content = WFFunc.getStrByJson(jsonObject, "content");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getRegdate() {
		return regdate;
	}
}
