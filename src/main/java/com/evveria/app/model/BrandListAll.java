/*
 * Parses a per-category brand response, where parseJson turns each item JSON object into a Brand.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 分类下的全部品牌 (virtualtype_brand_list).
 */
public class BrandListAll extends WFResponseList<Brand> {

	public BrandListAll(JSONObject root) {
		super(root);
	}

	@Override
	public Brand parseJson(JSONObject json) {
		return new Brand(json);
	}
}
