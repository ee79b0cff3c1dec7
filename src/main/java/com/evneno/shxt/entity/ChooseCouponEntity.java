/*
 * Coupon row for a selection list. It inherits every CouponEntity field and adds text for the
 * amount, the content, the products it applies to, the condition and the validity period.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class ChooseCouponEntity  extends CouponEntity implements Serializable{
	private static final long serialVersionUID = 1281443258585176605L;
	private String amount;//优惠券面额
	private String couponContent;//面额
	private String applicableProducts;//适用产品
	private String condition;//使用条件
	private String effectiveTime;//有效期
	public ChooseCouponEntity() {
	}
	/**
	 * Stores only couponContent. lid is not assigned by this constructor, so getLid returns null
	 * until setLid is called.
	 */
	public ChooseCouponEntity(String lid, String couponContent) {
		this.couponContent = couponContent;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getCouponContent() {
		return couponContent;
	}
	public void setCouponContent(String couponContent) {
		this.couponContent = couponContent;
	}
	public String getApplicableProducts() {
		return applicableProducts;
	}
	public void setApplicableProducts(String applicableProducts) {
		this.applicableProducts = applicableProducts;
	}
	public String getCondition() {
		return condition;
	}
	public void setCondition(String condition) {
		this.condition = condition;
	}
	public String getEffectiveTime() {
		return effectiveTime;
	}
	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}
	/**
	 * getLotteryStr and setLotteryStr read and write couponContent, so they and the couponContent
	 * accessors are two names for one field.
	 */
	public String getLotteryStr() {
		return couponContent;
	}
	public void setLotteryStr(String lotteryStr) {
		this.couponContent = lotteryStr;
	}

}
