/*
 * Wraps the point statistics reply as a WFResponseList of PointCal, one per JSON object via
 * parseJson.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponseList;

/**
 * 积分统计 (log_point_count).
 */
public class PointCount extends WFResponseList<PointCal> {

	public PointCount(JSONObject root) {
		super(root);
	}

	@Override
	public PointCal parseJson(JSONObject json) {
		return new PointCal(json);
	}
}
