package com.evveria.app.model;

import java.io.Serializable;

/**
 * 省/市/区 item read from the district database (DistrictDBManager). The id is kept as text.
 */
public class PriBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String priName;
	/**
	 * The id is text, not a number, so compare ids with equals. Neither field has a setter.
	 */
	private String priId;

	public PriBean(String priName, String priId) {
		this.priName = priName;
		this.priId = priId;
	}

	public String getPriName() {
		return priName;
	}

	public String getPriId() {
		return priId;
	}
}
