/*
 * Response list of Dic items, each built from one JSON object by parseJson through the Dic
 * constructor.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 求购分类 (wanttype).
 */
public class WantTypeList extends WFResponseList<Dic> {

	public WantTypeList(JSONObject root) {
		super(root);
	}

	@Override
	public Dic parseJson(JSONObject json) {
		return new Dic(json);
	}
}
