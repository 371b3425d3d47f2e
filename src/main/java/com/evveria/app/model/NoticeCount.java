/*
 * Holds a notice tally, an unread count and a total count, read as strings from a JSON object and
 * exposed through getters and setters.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeCount implements Serializable {

	private String unreadCount;
	private String totalCount;
	
	public NoticeCount(JSONObject jsonObject){
		// A missing key throws JSONException, which is only printed, so that field and any field
		// read after it stay null; a null jsonObject throws NullPointerException, which is not
		// caught.
		try {
			unreadCount = jsonObject.getString("unreadCount");
			totalCount = jsonObject.getString("totalCount");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(String unreadCount) {
		this.unreadCount = unreadCount;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	
}
