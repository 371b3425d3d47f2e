/*
 * Wraps the order list reply; parseJson builds one Bill per JSON object, like OrderDetail.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 订单列表 (bill_list).
 */
public class OrderList extends WFResponseList<Bill> {

	public OrderList(JSONObject root) {
		super(root);
	}

	@Override
	public Bill parseJson(JSONObject json) {
		return new Bill(json);
	}
}
