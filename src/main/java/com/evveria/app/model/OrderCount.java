/*
 * Wraps the per-status order count reply; parseJson turns each JSON object into a BillCount.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 各状态订单数 (bill_statustype_count).
 */
public class OrderCount extends WFResponseList<BillCount> {

	public OrderCount(JSONObject root) {
		super(root);
	}

	@Override
	public BillCount parseJson(JSONObject json) {
		return new BillCount(json);
	}
}
