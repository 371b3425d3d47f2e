/*
 * Reads a comment's content, first image URL and user type from a JSON object with getString.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Serializable {
     private String content;
     private String imgurl0;
     private String usertype;
     /**
      * json must not be null, since only JSONException is caught. A missing key throws and leaves
      * that field null, along with any field after it in the order content, imgurl0, usertype.
      */
     public Comment(JSONObject json){
    	 try {
			content = json.getString("content");
			imgurl0 = json.getString("imgurl0");
			usertype =json.getString("usertype");
		} catch (JSONException e) {
			e.printStackTrace();
		}
     }
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getImgurl0() {
		return imgurl0;
	}
	public void setImgurl0(String imgurl0) {
		this.imgurl0 =imgurl0;
	}
	public String getUsertype() {
		return usertype;
	}
	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}
     
     
   
     
}
