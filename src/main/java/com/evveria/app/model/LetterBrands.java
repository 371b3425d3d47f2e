/*
 * Builds one letter group from a JSON object: the letter as text, then each object of brand_list
 * turned into a Brand in array order.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 按首字母分组的品牌 (virtualtype_brand_group_list): a first letter and the brands under it.
 */
public class LetterBrands implements Serializable {
	private static final long serialVersionUID = 1L;
	private String letter;
	private ArrayList<Brand> brands = new ArrayList<Brand>();

	public LetterBrands(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				this.letter = WFFunc.getStrByJson(jsonObject, "letter");
				// isNull is true for a missing key and for JSON null, so such a group keeps an
				// empty brand list rather than a null one.
				if (!jsonObject.isNull("brand_list")) {
					JSONArray jsonList = jsonObject.getJSONArray("brand_list");
					for (int i = 0; i < jsonList.length(); i++) {
						brands.add(new Brand(jsonList.getJSONObject(i)));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getLetter() {
		return letter;
	}

	/**
	 * Returns the live list, so a caller that changes it changes this group.
	 */
	public ArrayList<Brand> getBrands() {
		return brands;
	}
}
