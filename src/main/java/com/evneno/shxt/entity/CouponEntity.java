/*
 * Serializable coupon record holding id, type, name, face value, usage limits, end time, a count
 * and the deal that used it. Its state is stored three times: validatePeriod as an int, and
 * periodType and status as Strings, all using the codes 0 to 3 given in the field notes. Each
 * setter changes only its own field, so nothing in this class keeps the three in step.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class CouponEntity implements Serializable{
	private static final long serialVersionUID = 7348052665069757146L;
	private String lid;
	/**
	 *根据不同的情况赋予不同的值
	 * 0未使用,1使用中，2已使用，3已过期
	 */
	private int validatePeriod;
	/**
	 * 0=未使用,1使用中=,2已使用,3已过期
	 */
	private String periodType;
	/**
	 * //0未使用,1使用中，2已使用，3已过期
	 */
	private String status;
	/**
	 * 不可用优惠券提示:过期,使用也会过期
	 */
	private String validateMoneyTips;
	/** 优惠券类型*/
	private String lotteryType;
	/** 优惠券名称*/
	private String lotteryName;
	/** 面额*/
	private double lotteryValue;
	/** 优惠券使用产品*/
	private String validateProduct;
	/** 优惠券使用金额*/
	private String validateMoney;
	/** 使用时间*/
	private String overTime;
	/**优惠券全部时间数目*/
	private int count;
	private String useDealCode; //	使用在哪一笔交易，对应的流水号


	public String getLid() {
		return lid;
	}

	public void setLid(String lid) {
		this.lid = lid;
	}

	public int getValidatePeriod() {
		return validatePeriod;
	}

	public void setValidatePeriod(int validatePeriod) {
		this.validatePeriod = validatePeriod;
	}

	/**
	 * The same codes held as text, so compare against "2" rather than 2.
	 */
	public String getPeriodType() {
		return periodType;
	}

	public void setPeriodType(String periodType) {
		this.periodType = periodType;
	}

	/**
	 * Another text copy of the state code, set separately from periodType and validatePeriod.
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getValidateMoneyTips() {
		return validateMoneyTips;
	}

	public void setValidateMoneyTips(String validateMoneyTips) {
		this.validateMoneyTips = validateMoneyTips;
	}

	public String getLotteryType() {
		return lotteryType;
	}

	public void setLotteryType(String lotteryType) {
		this.lotteryType = lotteryType;
	}

	public String getLotteryName() {
		return lotteryName;
	}

	public void setLotteryName(String lotteryName) {
		this.lotteryName = lotteryName;
	}

	public double getLotteryValue() {
		return lotteryValue;
	}

	public void setLotteryValue(double lotteryValue) {
		this.lotteryValue = lotteryValue;
	}

	public String getValidateProduct() {
		return validateProduct;
	}

	public void setValidateProduct(String validateProduct) {
		this.validateProduct = validateProduct;
	}

	public String getValidateMoney() {
		return validateMoney;
	}

	public void setValidateMoney(String validateMoney) {
		this.validateMoney = validateMoney;
	}

	public String getOverTime() {
		return overTime;
	}

	public void setOverTime(String overTime) {
		this.overTime = overTime;
	}

	/**
	 * A plain int set by the caller; nothing here derives it from other fields.
	 */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Holds the number of the deal the coupon was used in, or null while it has not been set.
	 */
	public String getUseDealCode() {
		return useDealCode;
	}

	public void setUseDealCode(String useDealCode) {
		this.useDealCode = useDealCode;
	}
}
