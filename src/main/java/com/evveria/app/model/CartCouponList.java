/*
 * Parses a shop coupon response, where parseJson turns each item JSON object into a MyCoupon.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 店铺优惠券 (cart_coupon_list).
 */
public class CartCouponList extends WFResponseList<MyCoupon> {

	public CartCouponList(JSONObject root) {
		super(root);
	}

	@Override
	public MyCoupon parseJson(JSONObject json) {
		return new MyCoupon(json);
	}
}
