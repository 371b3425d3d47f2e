package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 登录 (client_login): the logged-in user is item 0.
 */
public class ClientLogin extends WFResponseList<User> {

	public ClientLogin(JSONObject root) {
		super(root);
	}

	@Override
	public User parseJson(JSONObject json) {
		// Turns each item of the server list into one User.
		return new User(json);
	}
}
