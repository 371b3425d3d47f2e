/*
 * Wraps the interest tag reply; parseJson turns each JSON object into a Tag.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 兴趣标签 (client_lovetag_list).
 */
public class TagList extends WFResponseList<Tag> {

	public TagList(JSONObject root) {
		super(root);
	}

	@Override
	public Tag parseJson(JSONObject json) {
		return new Tag(json);
	}
}
