/*
 * Reads only the buycount of a cart-count response and stores it as the decimal text of the
 * integer that WFFunc.getIntByJson returns.
 */
package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class CartGetCount extends WFResponse{
	private String buycount;
	
	public CartGetCount(JSONObject json){
		super(json);
		if(json!=null){
			try {
				if(json.has("infor")&&json.getJSONObject("infor")!=null){
					JSONObject jinfor=json.getJSONObject("infor");
					// Concatenating with "" turns the int into a string, so 3 becomes "3". Without
					// "infor" the field stays null.
					setBuycount( WFFunc.getIntByJson(jinfor, "buycount")+"");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getBuycount() {
		return buycount;
	}

	public void setBuycount(String buycount) {
		this.buycount = buycount;
	}
	
}
