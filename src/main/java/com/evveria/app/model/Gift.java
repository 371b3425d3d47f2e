/*
 * Holds a single name string read from JSON. If the object is null or the read fails, the name
 * stays null.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 赠品 (gift_list of a product, cart row or order shop).
 */
public class Gift implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;

	public Gift(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.name = WFFunc.getStrByJson(jsonObject, "name");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getName() {
		return name;
	}
}
