/*
 * Wraps the single forbiddenflag string read from a JSON object. A missing key leaves it null, and
 * a null json throws NullPointerException out of the constructor.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ForbidenArea implements Serializable {
    private String forbiddenflag;
 
public ForbidenArea(JSONObject json){
	try {
		forbiddenflag=json.getString("forbiddenflag");
		
	} catch (JSONException e) {
		e.printStackTrace();
	}
	
}

public String getForbiddenflag() {
	return forbiddenflag;
}

public void setForbiddenflag(String forbiddenflag) {
	this.forbiddenflag = forbiddenflag;
}

    
   
}
