/*
 * Holds one points log row: name, regdate and score copied as text from a JSON object.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 积分记录. score is signed text such as "+10" or "-5".
 */
public class Score implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private String regdate;
	private String score;

	public Score(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.regdate = WFFunc.getStrByJson(jsonObject, "regdate");
				// Kept as text with its sign; a caller that sums rows must parse it first.
				this.score = WFFunc.getStrByJson(jsonObject, "score");
			} catch (JSONException e) {
				// Printed only; the fields after the failing lookup stay null.
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return name;
	}

	public String getRegdate() {
		return regdate;
	}

	public String getScore() {
		return score;
	}
}
