/*
 * Serializable investor line with the same three fields as InvestRecordProDetailEntity, but
 * without a toString, so printing it shows Object's default form.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class InvestRecordSaveDetailEntity implements Serializable{

	private static final long serialVersionUID = 3552700132751331404L;
	private String nickName;
	private String invertDate;
	private long invertAmount;
	
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getInvertDate() {
		return invertDate;
	}
	public void setInvertDate(String invertDate) {
		this.invertDate = invertDate;
	}
	public long getInvertAmount() {
		return invertAmount;
	}
	public void setInvertAmount(long invertAmount) {
		this.invertAmount = invertAmount;
	}
	
	
}
