/*
 * Reads the id of a newly created reject record from the response's "infor" object under the key
 * "reject_id". Any exception during that read is ignored and leaves rejectId null.
 */
package com.evveria.app.model;

import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class RejectId extends WFResponse {
	
	private String rejectId;

	@Override
	public String toString() {
		return "RejectId [pay_id=" + rejectId + "]";
	}

	public RejectId(JSONObject obj) {
		super(obj);
		if (obj != null) {
			try {
				if (obj.has("infor")) {
					JSONObject infor = obj.getJSONObject("infor");
					if (infor != null) {
						this.rejectId = WFFunc.getStrByJson(infor, "reject_id");
					}
				}
			} catch (Exception e) {
			}
		}
	}

	public String getRejectId() {
		return rejectId;
	}

	public void setRejectId(String payId) {
		this.rejectId = payId;
	}

}
