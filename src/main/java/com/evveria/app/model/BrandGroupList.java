/*
 * Parses a grouped-brand response, where parseJson turns each item JSON object into a
 * LetterBrands.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 按首字母分组的品牌 (virtualtype_brand_group_list).
 */
public class BrandGroupList extends WFResponseList<LetterBrands> {

	public BrandGroupList(JSONObject root) {
		super(root);
	}

	@Override
	public LetterBrands parseJson(JSONObject json) {
		return new LetterBrands(json);
	}
}
