/*
 * Parses a brand-list response, where parseJson turns each item JSON object into a Brand.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 品牌列表 (brand_list).
 */
public class BrandList extends WFResponseList<Brand> {

	public BrandList(JSONObject root) {
		super(root);
	}

	@Override
	public Brand parseJson(JSONObject json) {
		return new Brand(json);
	}
}
