/*
 * Holds one shipping address read from a JSON object. All fields are strings, and the constructor
 * sets them together. After construction only the three area ids and checked can change. Being
 * Serializable, an Address can be passed whole between screens.
 */
package com.evveria.app.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.util.WFFunc;

/**
 * 收货地址. The area names are shown; the *_id fields go back to the server when an address is
 * edited. checked is client-only (the selected row in the address lists).
 */
public class Address implements Serializable {
	/**
	 * A fixed version id keeps serialized copies readable while the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String phone;
	private String area_province;
	private String area_city;
	private String area_district;
	private String address;
	private String zipcode;
	private String typename;
	private String defaultflag;
	private String province_id;
	private String city_id;
	private String district_id;
	/**
	 * This flag is never read from JSON and starts false on every new object.
	 */
	private boolean checked;

	public Address(JSONObject jsonObject) {
		// A null object gives an Address whose string fields are all null.
		if (jsonObject != null) {
			try {
				this.id = WFFunc.getStrByJson(jsonObject, "id");
				this.name = WFFunc.getStrByJson(jsonObject, "name");
				this.phone = WFFunc.getStrByJson(jsonObject, "phone");
				this.area_province = WFFunc.getStrByJson(jsonObject, "area_province");
				this.area_city = WFFunc.getStrByJson(jsonObject, "area_city");
				this.area_district = WFFunc.getStrByJson(jsonObject, "area_district");
				this.address = WFFunc.getStrByJson(jsonObject, "address");
				this.zipcode = WFFunc.getStrByJson(jsonObject, "zipcode");
				this.typename = WFFunc.getStrByJson(jsonObject, "typename");
				this.defaultflag = WFFunc.getStrByJson(jsonObject, "defaultflag");
				this.province_id = WFFunc.getStrByJson(jsonObject, "province_id");
				this.city_id = WFFunc.getStrByJson(jsonObject, "city_id");
				this.district_id = WFFunc.getStrByJson(jsonObject, "district_id");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getArea_province() {
		return area_province;
	}

	public String getArea_city() {
		return area_city;
	}

	public String getArea_district() {
		return area_district;
	}

	public String getAddress() {
		return address;
	}

	public String getZipcode() {
		return zipcode;
	}

	public String getTypename() {
		return typename;
	}

	public String getDefaultflag() {
		return defaultflag;
	}

	/**
	 * Only the ids have setters, so the chosen area can change while the name fields keep the
	 * values from the server.
	 */
	public void setProvince_id(String province_id) {
		this.province_id = province_id;
	}

	public void setCity_id(String city_id) {
		this.city_id = city_id;
	}

	public void setDistrict_id(String district_id) {
		this.district_id = district_id;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
