/*
 * Holds points gained and points used, read as strings from a JSON object.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class PointCal implements Serializable {

	private String point_get;
	private String point_use;
	
	public PointCal(JSONObject jsonObject){
		// A missing key stops parsing with a printed JSONException, leaving that field and any
		// later one null; for example, if only "point_use" is absent, point_get is still set.
		try {
			point_get = jsonObject.getString("point_get");
			point_use = jsonObject.getString("point_use");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
		
	public String getPoint_get() {
		return point_get;
	}

	public void setPoint_get(String point_get) {
		this.point_get = point_get;
	}

	public String getPoint_use() {
		return point_use;
	}

	public void setPoint_use(String point_use) {
		this.point_use = point_use;
	}

}
