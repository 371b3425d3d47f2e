/*
 * Process-wide singleton, created eagerly behind a private constructor, holding the last located
 * province, city and district; each field starts as null.
 */
package com.evveria.app;

/**
 * 最近一次定位得到的省、市、区。
 */
public class HMSLocation {
	private static HMSLocation instance = new HMSLocation();

	private String province;
	private String city;
	private String district;

	private HMSLocation() {
	}

	public static HMSLocation getInstance() {
		return instance;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
