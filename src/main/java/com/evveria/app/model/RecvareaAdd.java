package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponse;

/**
 * 新增收货地址 (recvarea_add): only success and msg are read.
 */
public class RecvareaAdd extends WFResponse {

	/**
	 * Extends WFResponse, not WFResponseList, so no items are parsed from this reply.
	 */
	public RecvareaAdd(JSONObject root) {
		super(root);
	}
}
