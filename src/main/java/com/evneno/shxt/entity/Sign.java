/*
 * Holds the sign-in day count and the reward as strings, and is not Serializable.
 */
package com.evneno.shxt.entity;

//签到
public class Sign {
	private String signDay; // 签到天数
	/**
	 * Kept as text, so a check for "0" matches only that exact string and not "0.00".
	 */
	private String rewardStatus; // 签到金额，0则未签到

	public String getSignDay() {
		return signDay;
	}
	public void setSignDay(String signDay) {
		this.signDay = signDay;
	}
	public String getRewardStatus() {
		return rewardStatus;
	}
	public void setRewardStatus(String rewardStatus) {
		this.rewardStatus = rewardStatus;
	}
}
