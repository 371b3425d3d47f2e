/*
 * Parses the user's coupon response, where parseJson turns each item JSON object into a Coupon.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 我的优惠券 (coupon_list).
 */
public class ClientCouponList extends WFResponseList<Coupon> {

	public ClientCouponList(JSONObject root) {
		super(root);
	}

	@Override
	public Coupon parseJson(JSONObject json) {
		return new Coupon(json);
	}
}
