/*
 * Holds six string fields read straight from a JSON object with getString, with no defaults or
 * formatting applied.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MarkResult implements Serializable {

	private String client_point;
	private String continuity;
	private String type;
	private String point;
	private String coupon;
	private String gotourl;

	/**
	 * json must be non-null, since only JSONException is caught. Keys are read in order, so if
	 * "type" is missing, for example, client_point and continuity are set, while type, point,
	 * coupon and gotourl stay null.
	 */
	public MarkResult(JSONObject json) {
		try {
			this.client_point = json.getString("client_point");
			this.continuity = json.getString("continuity");
			this.type = json.getString("type");
			this.point = json.getString("point");
			this.coupon = json.getString("coupon");
			this.gotourl = json.getString("gotourl");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getClient_point() {
		return client_point;
	}

	public void setClient_point(String client_point) {
		this.client_point = client_point;
	}

	public String getContinuity() {
		return continuity;
	}

	public void setContinuity(String continuity) {
		this.continuity = continuity;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getCoupon() {
		return coupon;
	}

	public void setCoupon(String coupon) {
		this.coupon = coupon;
	}

	public String getGotourl() {
		return gotourl;
	}

	public void setGotourl(String gotourl) {
		this.gotourl = gotourl;
	}

}
