/*
 * Holds a topic category id and name, filled from JSON or left null by the no-argument constructor
 * and set later.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 专题分类.
 */
public class SpecialType implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;

	/**
	 * Both fields start null; callers fill them with setId and setName.
	 */
	public SpecialType() {
	}

	public SpecialType(JSONObject jsonObject) {
		if (jsonObject != null) {
			// A throwing lookup is printed and may leave name null.
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.name = WFFunc.getStrByJson(jsonObject, "name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
