/*
 * Parses a cart coupon response, where parseJson turns each item JSON object into a MyCoupon.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 购物车可用优惠券 (coupon_cart_list).
 */
public class CouponList extends WFResponseList<MyCoupon> {

	public CouponList(JSONObject root) {
		super(root);
	}

	@Override
	public MyCoupon parseJson(JSONObject json) {
		return new MyCoupon(json);
	}
}
