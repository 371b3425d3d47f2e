/*
 * Parses a payment response. WFResponse is handed the whole JSON object, and this class then reads
 * the nested "infor" object for the payment id, client id, trade number, total fee and content. It
 * also builds the list of offered payment types and leaves out the one whose name matches a fixed
 * string.
 */
package com.evveria.app.model;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

public class PayList extends WFResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String client_id;
	private String trade_no;
	private String total_fee;
	private String content;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClient_id() {
		return client_id;
	}

	public void setClient_id(String client_id) {
		this.client_id = client_id;
	}

	public String getTrade_no() {
		return trade_no;
	}

	public void setTrade_no(String trade_no) {
		this.trade_no = trade_no;
	}

	public String getTotal_fee() {
		return total_fee;
	}

	public void setTotal_fee(String total_fee) {
		this.total_fee = total_fee;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
	
	/**
	 * Filled only by the JSON constructor, in server order minus the excluded name; the
	 * no-argument constructor leaves it empty.
	 */
	private ArrayList<PayType> childItems = new ArrayList<PayType>();

	public ArrayList<PayType> getChildItems() {
		return childItems;
	}

	public void setChildItems(ArrayList<PayType> childItems) {
		this.childItems = childItems;
	}

	/**
	 * Every string field stays null and the payment type list stays empty.
	 */
	public PayList() {

	}
	
	public PayList(JSONObject jsonObject) {
		super(jsonObject);
		try {
			if (jsonObject != null) {
				// getJSONObject throws if "infor" is missing or is not an object; the exception is
				// only printed and every field stays null.
				JSONObject js=jsonObject.getJSONObject("infor");
				id = WFFunc.getStrByJson(js, "id");
				client_id = WFFunc.getStrByJson(js, "client_id");
				trade_no = WFFunc.getStrByJson(js, "trade_no");
				total_fee = WFFunc.getStrByJson(js, "total_fee");
				content = WFFunc.getStrByJson(js, "content");
				
				JSONArray jsonList;
				if (!js.isNull("paytype_list") && !WFFunc.isNull(js.getString("paytype_list"))) {
					jsonList = js.getJSONArray("paytype_list");
					if (jsonList != null) {
						int size = jsonList.length();
						for (int i = 0; i < size; i++) {
							PayType payType = new PayType(jsonList.getJSONObject(i)); 
							// The constant sits on the left of equals, so a PayType with a null
							// name is kept rather than causing an exception.
							if (!"支付宝网页版".equals(payType.getName())) {
								childItems.add(payType);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
