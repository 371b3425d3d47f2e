/*
 * Wraps the full topic category reply as a WFResponseList of SpecialType, each parsed from one
 * JSON object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 专题分类 (specialtype_list_all).
 */
public class SpecialTypeAll extends WFResponseList<SpecialType> {

	public SpecialTypeAll(JSONObject root) {
		super(root);
	}

	@Override
	public SpecialType parseJson(JSONObject json) {
		return new SpecialType(json);
	}
}
