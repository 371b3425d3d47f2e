/*
 * One id and name pair read from JSON, plus a selection flag that only the client sets.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 数据字典项 (dic_list, wanttype, wantchannel). checked is client-only.
 */
public class Dic implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private boolean checked;

	/**
	 * A null object or a JSONException leaves id or name null, and checked always starts false.
	 */
	public Dic(JSONObject jsonObject) {
		if (jsonObject != null) {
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

	public String getName() {
		return name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
