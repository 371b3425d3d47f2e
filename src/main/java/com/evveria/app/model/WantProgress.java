/*
 * Serializable progress entry holding content and regdate, both read as strings from a JSON object
 * in the constructor.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 求购进度 (want_log of a want detail).
 */
public class WantProgress implements Serializable {
	private static final long serialVersionUID = 1L;
	private String content;
	private String regdate;

	public WantProgress(JSONObject jsonObject) {
		// A null object leaves both fields null; if reading regdate throws, content is already set
		// and keeps its value.
		if (jsonObject != null) {
			try {
				this.content = WFFunc.getStrByJson(jsonObject, "content");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getContent() {
		return content;
	}

	public String getRegdate() {
		return regdate;
	}
}
