/*
 * Serializable snapshot of daily investment figures tagged with the fullDate string. It holds
 * interest, today's added amount and user count, user earnings and the average investment, all as
 * longs, and only stores and returns them.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class SavePlanEntity implements Serializable {
	 
	private static final long serialVersionUID = -8712938662041384460L;
	private long interest;
	private long invertAddAmount; // 今日金额
	private long invertAddUser; // 今日人数
	private String fullDate;
	private long userEarnAmount;
	/**
	 * Stored as given. Nothing here derives it from invertAddAmount and invertAddUser, so a caller
	 * that changes one must keep the others consistent.
	 */
	private long avgInvertAmount;
	
	public long getInterest() {
		return interest;
	}

	public void setInterest(long interest) {
		this.interest = interest;
	}

	public long getInvertAddAmount() {
		return invertAddAmount;
	}

	public void setInvertAddAmount(long invertAddAmount) {
		this.invertAddAmount = invertAddAmount;
	}

	public long getInvertAddUser() {
		return invertAddUser;
	}

	public void setInvertAddUser(long invertAddUser) {
		this.invertAddUser = invertAddUser;
	}

	public String getFullDate() {
		return fullDate;
	}

	public void setFullDate(String fullDate) {
		this.fullDate = fullDate;
	}

	public long getUserEarnAmount() {
		return userEarnAmount;
	}

	public void setUserEarnAmount(long userEarnAmount) {
		this.userEarnAmount = userEarnAmount;
	}

	public long getAvgInvertAmount() {
		return avgInvertAmount;
	}

	public void setAvgInvertAmount(long avgInvertAmount) {
		this.avgInvertAmount = avgInvertAmount;
	}

}
