/*
 * Serializable record of one commission change: its times, the amount changed, the way it changed,
 * a memo, a user token, and two totals. Money values are long and times are String, so the caller
 * does any formatting or date parsing.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;

public class CommissionRecordEntity implements Serializable{

	/**
	 * A fixed id keeps serialized copies readable across compatible field changes.
	 */
	private static final long serialVersionUID = -5949270271275947582L;
	
	/** 创建时间 */
	private String createTime;
	/** 佣金  */
	private long awardAmount;
	/** 变动方式*/
	private String changeStyle;
	/** 备注*/
	private String memo;
	/** 更新时间*/
	private String updateTime;
	/** 用户token */
	private String uid;
	/** 佣金总额*/
	private long totalAward;
	/** 实际发放金额*/
	private long useAward;
	
	
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public long getAwardAmount() {
		return awardAmount;
	}
	public void setAwardAmount(long awardAmount) {
		this.awardAmount = awardAmount;
	}
	
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	
	public long getTotalAward() {
		return totalAward;
	}
	public void setTotalAward(long totalAward) {
		this.totalAward = totalAward;
	}
	
	/**
	 * useAward is stored apart from totalAward, so the amount actually paid out can differ from
	 * the total.
	 */
	public long getUseAward() {
		return useAward;
	}
	public void setUseAward(long useAward) {
		this.useAward = useAward;
	}
	
	public String getChangeStyle() {
		return changeStyle;
	}
	public void setChangeStyle(String changeStyle) {
		this.changeStyle = changeStyle;
	}
	
	public String getMemo() {
		return memo;
	}
	public void setMemo(String memo) {
		this.memo = memo;
	}
	
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	
	
}
