/*
 * Wraps both points log replies as a WFResponseList of Score built by parseJson per JSON object.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 积分记录 (log_score_list, log_point_list).
 */
public class ScoreList extends WFResponseList<Score> {

	public ScoreList(JSONObject root) {
		super(root);
	}

	@Override
	public Score parseJson(JSONObject json) {
		return new Score(json);
	}
}
