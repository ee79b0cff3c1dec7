/*
 * Plain serializable holder for one repayment installment: project title, status code, installment
 * number and total, repayment and investment times as text, and principal and interest as long
 * values. Callers fill it with setters and read it with getters, and no field is checked or
 * derived from another.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class PaymentDetailEntity implements Serializable {
	/**
	 * Fixed so that serialized copies stay readable after recompiling, and changing it makes
	 * copies that were already stored or passed fail to deserialize.
	 */
	private static final long serialVersionUID = -7946528919005498348L;
	private String proTitle; // 标题
	private String returnBackstatus; // 状态 0：未还款，1：还款中，2：已还款
	/**
	 * Kept as an int while the total count is a String, so comparing the two needs parsing first.
	 */
	private int orderIndex; // 期数
	private String totalOrder; // 总期数
	private String returnBackTime; // 还款时间
	private long returnCapital; // 本金
	private long returnInterest; // 利息
	private String investTime; // 投资时间

	public String getProTitle() {
		return proTitle;
	}
	public String getReturnBackstatus() {
		return returnBackstatus;
	}
	public void setReturnBackstatus(String returnBackstatus) {
		this.returnBackstatus = returnBackstatus;
	}
	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}
	public int getOrderIndex() {
		return orderIndex;
	}
	public void setOrderIndex(int orderIndex) {
		this.orderIndex = orderIndex;
	}
	public String getTotalOrder() {
		return totalOrder;
	}
	public void setTotalOrder(String totalOrder) {
		this.totalOrder = totalOrder;
	}
	public String getReturnBackTime() {
		return returnBackTime;
	}
	public void setReturnBackTime(String returnBackTime) {
		this.returnBackTime = returnBackTime;
	}
	public long getReturnCapital() {
		return returnCapital;
	}
	public void setReturnCapital(long returnCapital) {
		this.returnCapital = returnCapital;
	}
	public long getReturnInterest() {
		return returnInterest;
	}
	public void setReturnInterest(long returnInterest) {
		this.returnInterest = returnInterest;
	}
	public String getInvestTime() {
		return investTime;
	}
	public void setInvestTime(String investTime) {
		this.investTime = investTime;
	}
}
