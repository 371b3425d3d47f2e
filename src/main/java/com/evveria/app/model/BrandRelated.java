package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 筛选项: a brand or a size offered by the filter screen. sizeid lists the comma-separated size
 * ids that go with a brand; selected is client-only.
 */
public class BrandRelated implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String sizeid;
	private boolean selected;

	/**
	 * For entries built in code. sizeid stays null.
	 */
	public BrandRelated(String id, String name, boolean selected) {
		this.id = id;
		this.name = name;
		this.selected = selected;
	}

	/**
	 * Entries parsed from JSON start unselected.
	 */
	public BrandRelated(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				// sizeid is kept as one string, and nothing here splits it.
				this.sizeid = WFFunc.getStrByJson(jsonObject, "sizeid");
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

	public String getSizeid() {
		return sizeid;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
