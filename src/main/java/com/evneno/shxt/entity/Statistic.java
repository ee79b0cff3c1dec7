/*
 * Plain holder for asset totals: fixed and current product amounts, pending interest, investment
 * counts, total earnings and the registered user count. Every field is a String with a getter and
 * setter, so figures arrive already formatted and must be parsed before any arithmetic. Unlike the
 * serializable entities in this package, it does not implement Serializable.
 */
package com.evneno.shxt.entity;

//资产统计
public class Statistic {
	/**
	 * The stated inclusion of the in-invest amount and pending interest is not enforced. The
	 * setters accept any text, so this total can disagree with investAmount and fixedInterest.
	 */
	private String fixedAmount; // 尊享理财总金额（包含在投金额与待收利息）
	private String fixedInterest; // 尊享理财待收利息
	private String currentAmount; // 活期理财总金额
	private String currentInvestCount; // 活期理财投资笔数
	private String investAmount; // 在投金额
	private String investCount; // 在投笔数
	private String currentLucre; // 零钱理财总计收益金额
	private String fixedInvestCount; // 尊享理财投资笔数
	private String registCount; // 注册用户数量

	public String getRegistCount() {
		return registCount;
	}
	public void setRegistCount(String registCount) {
		this.registCount = registCount;
	}
	public String getFixedInvestCount() {
		return fixedInvestCount;
	}
	public void setFixedInvestCount(String fixedInvestCount) {
		this.fixedInvestCount = fixedInvestCount;
	}
	public String getCurrentLucre() {
		return currentLucre;
	}
	public void setCurrentLucre(String currentLucre) {
		this.currentLucre = currentLucre;
	}
	public String getInvestAmount() {
		return investAmount;
	}
	public void setInvestAmount(String investAmount) {
		this.investAmount = investAmount;
	}
	public String getInvestCount() {
		return investCount;
	}
	public void setInvestCount(String investCount) {
		this.investCount = investCount;
	}
	public String getCurrentAmount() {
		return currentAmount;
	}
	public void setCurrentAmount(String currentAmount) {
		this.currentAmount = currentAmount;
	}
	public String getFixedInterest() {
		return fixedInterest;
	}
	public void setFixedInterest(String fixedInterest) {
		this.fixedInterest = fixedInterest;
	}
	public String getFixedAmount() {
		return fixedAmount;
	}
	public void setFixedAmount(String fixedAmount) {
		this.fixedAmount = fixedAmount;
	}
	public String getCurrentInvestCount() {
		return currentInvestCount;
	}
	public void setCurrentInvestCount(String currentInvestCount) {
		this.currentInvestCount = currentInvestCount;
	}
}
