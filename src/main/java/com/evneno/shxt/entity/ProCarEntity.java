/*
 * Serializable record of the car behind a product, linked to it by pid. Valuation and purchase
 * price are longs, while age, mileage, plate, model and pledge method are plain text. It only
 * stores and returns values through getters and setters, with no checks.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

// 产品车辆基础数据
public class ProCarEntity implements Serializable {
	private static final long serialVersionUID = -3831824697254781199L;
	/**
	 * No unit or scale is fixed here for appraise or buyMoney, so whoever sets them must use the
	 * same one.
	 */
	private long appraise; // 评估值
	private String pid; // 产品id
	private long buyMoney; // 购买价格
	/**
	 * Kept as text, so age and mileage need parsing before any arithmetic.
	 */
	private String carAge;//车龄
	private String carMiles;//行驶公里
	private String carNumber;//车牌
	private String carType;//车型
	private String pledgeWay; // 抵押方式

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public long getAppraise() {
		return appraise;
	}

	public void setAppraise(long appraise) {
		this.appraise = appraise;
	}

	public long getBuyMoney() {
		return buyMoney;
	}

	public void setBuyMoney(long buyMoney) {
		this.buyMoney = buyMoney;
	}

	public String getCarAge() {
		return carAge;
	}

	public void setCarAge(String carAge) {
		this.carAge = carAge;
	}

	public String getCarMiles() {
		return carMiles;
	}

	public void setCarMiles(String carMiles) {
		this.carMiles = carMiles;
	}

	public String getCarNumber() {
		return carNumber;
	}

	public void setCarNumber(String carNumber) {
		this.carNumber = carNumber;
	}

	public String getCarType() {
		return carType;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public String getPledgeWay() {
		return pledgeWay;
	}

	public void setPledgeWay(String pledgeWay) {
		this.pledgeWay = pledgeWay;
	}

}
