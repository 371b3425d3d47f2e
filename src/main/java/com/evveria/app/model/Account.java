/*
 * Wraps the score and feeaccount strings taken from a JSON object; a null object leaves both null,
 * and the accessors only read or replace them.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

public class Account implements Serializable{
	private String score;
    private String feeaccount;

    public Account(JSONObject result){
        if(result!=null){
            try {
            	score = WFFunc.getStrByJson(result,"score");
            	feeaccount = WFFunc.getStrByJson(result,"feeaccount");
            } catch (JSONException e) {
                // Reached if a read throws: a score failure skips the feeaccount read, so both
                // stay null, and the exception is printed rather than rethrown.
                e.printStackTrace();
            }
        }
    }

	@Override
	public String toString() {
		return "Account [feeaccount=" + feeaccount + ", score=" + score
				+ "]";
	}

	public String getFeeaccount() {
		return feeaccount;
	}

	public void setFeeaccount(String feeaccount) {
		this.feeaccount = feeaccount;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}
	
    
}
