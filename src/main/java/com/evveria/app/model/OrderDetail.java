/*
 * Wraps the order detail reply as a WFResponseList of Bill, built by parseJson from each JSON
 * object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 订单详情 (bill_get): the order is item 0.
 */
public class OrderDetail extends WFResponseList<Bill> {

	public OrderDetail(JSONObject root) {
		super(root);
	}

	@Override
	public Bill parseJson(JSONObject json) {
		return new Bill(json);
	}
}
