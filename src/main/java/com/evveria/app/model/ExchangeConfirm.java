/*
 * Reads a points-exchange confirmation: the client's points, the point total and the count as
 * strings, plus the delivery address from "recvarea".
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeConfirm implements Serializable {
    private String client_point;
    private String pointtotal;
    private String count;
    private Address address;
    /**
     * Every key is required, because a missing one throws and the catch stops parsing, so the
     * fields after it stay null. recvarea comes last, so its absence costs only the address. A
     * null json throws NullPointerException, which is not caught.
     */
    public ExchangeConfirm(JSONObject json){
    	try {
			client_point=json.getString("client_point");
			pointtotal=json.getString("pointtotal");
			count=json.getString("count");
			JSONObject jobj;
			if((jobj=json.getJSONObject("recvarea"))!=null){
				address=new Address(jobj);
			}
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
	public String getPointtotal() {
		return pointtotal;
	}
	public void setPointtotal(String pointtotal) {
		this.pointtotal = pointtotal;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public Address getAddress() {
		return address;
	}
	public void setAddress(Address address) {
		this.address = address;
	}
    
}
