/*
 * Holds a bill's bill_ids and total_fee as the raw strings read from a JSON object, so any numeric
 * use of total_fee needs its own parsing.
 */
package com.evveria.app.model;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class BillSave {
	private String bill_ids;
	private String total_fee;

	
    public BillSave(JSONObject result){
        if(result!=null){
            try {
            	bill_ids = WFFunc.getStrByJson(result,"bill_ids");
            	total_fee = WFFunc.getStrByJson(result,"total_fee");
            } catch (JSONException e) {
                // The exception is swallowed: fields read before the failure keep their values,
                // and later ones stay null.
                e.printStackTrace();
            }
        }
    }

	@Override
	public String toString() {
		return "BillSave [bill_ids=" + bill_ids + ", total_fee="
				+ total_fee + "]";
	}

	public String getBill_ids() {
		return bill_ids;
	}

	public void setBill_ids(String bill_ids) {
		this.bill_ids = bill_ids;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	
	
    

}
