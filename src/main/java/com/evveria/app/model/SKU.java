package com.evveria.app.model;

/**
 * 规格选项 (a colour or a size chip). status: "1" 可选, "0" 已选, "2" 不可选.
 */
public class SKU {
	private String name;
	private String status;

	public SKU(String name, String status) {
		this.name = name;
		this.status = status;
	}

	public String getName() {
		return name;
	}

	public String getStatus() {
		return status;
	}

	/**
	 * Lets a chip move between "1", "0" and "2" without creating a new SKU.
	 */
	public void setStatus(String status) {
		this.status = status;
	}
}
