/*
 * Wraps the delivery method reply; parseJson turns each JSON object into a PostType.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 配送方式 (postage_list).
 */
public class PostList extends WFResponseList<PostType> {

	public PostList(JSONObject root) {
		super(root);
	}

	@Override
	public PostType parseJson(JSONObject json) {
		return new PostType(json);
	}
}
