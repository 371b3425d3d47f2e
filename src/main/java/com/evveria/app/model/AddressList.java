/*
 * Parses an address-list response, where parseJson turns each item JSON object into an Address.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 收货地址列表 (recvarea_list).
 */
public class AddressList extends WFResponseList<Address> {

	public AddressList(JSONObject root) {
		super(root);
	}

	@Override
	public Address parseJson(JSONObject json) {
		return new Address(json);
	}
}
