/*
 * Wraps the single address reply as a WFResponseList of Address built by parseJson.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 一个收货地址 (recvarea_get).
 */
public class Recvarea extends WFResponseList<Address> {

	public Recvarea(JSONObject root) {
		super(root);
	}

	@Override
	public Address parseJson(JSONObject json) {
		return new Address(json);
	}
}
