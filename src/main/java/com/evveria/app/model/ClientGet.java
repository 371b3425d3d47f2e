package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 个人信息 (client_get): the user is item 0. Items are Users, and so UserInfos too.
 */
public class ClientGet extends WFResponseList<User> {

	public ClientGet(JSONObject root) {
		super(root);
	}

	@Override
	public User parseJson(JSONObject json) {
		// Turns each item of the server list into one User.
		return new User(json);
	}
}
