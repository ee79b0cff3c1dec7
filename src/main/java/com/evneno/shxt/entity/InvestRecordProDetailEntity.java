/*
 * Serializable investor line holding a nickname, a date as a String and an amount as a long, with
 * a toString that prints all three.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class InvestRecordProDetailEntity implements Serializable{
	private static final long serialVersionUID = -4498562363894366508L;
	private String nickName;
	private String invertDate;
	/**
	 * A whole-number long, so any fractional part must already be folded into the unit.
	 */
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
	@Override
	public String toString() {
		return "InvestRecordProDetailEntity{" +
				"nickName='" + nickName + '\'' +
				", invertDate='" + invertDate + '\'' +
				", invertAmount=" + invertAmount +
				'}';
	}
	
}
