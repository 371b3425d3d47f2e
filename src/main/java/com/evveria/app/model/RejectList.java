/*
 * Wraps the after-sales list reply; parseJson builds one RejectBill from each JSON object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 售后列表 (reject_list).
 */
public class RejectList extends WFResponseList<RejectBill> {

	public RejectList(JSONObject root) {
		super(root);
	}

	@Override
	public RejectBill parseJson(JSONObject json) {
		return new RejectBill(json);
	}
}
