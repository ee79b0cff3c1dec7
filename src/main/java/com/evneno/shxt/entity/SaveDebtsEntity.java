/*
 * Serializable holder for a bill's name, status and type, all kept as uninterpreted strings. It
 * has only getters and setters, so no status or type value is checked here.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class SaveDebtsEntity implements Serializable {
	 
	private static final long serialVersionUID = 4145895485932933740L;
	private String papName; // 票据名称
	private String papStatus; // 票据状态
	private String papType; // 票据类型

	public String getPapName() {
		return papName;
	}

	public void setPapName(String papName) {
		this.papName = papName;
	}

	public String getPapStatus() {
		return papStatus;
	}

	public void setPapStatus(String papStatus) {
		this.papStatus = papStatus;
	}

	public String getPapType() {
		return papType;
	}

	public void setPapType(String papType) {
		this.papType = papType;
	}

}
