/*
 * Read-only record of one recharge: its time, payment channel and status as text, and its amount
 * as a long.
 */
package com.evneno.shxt.entity;

/** One recharge. */
public class RechargeRecordEntity {
    private String createTime;
    private String payChannel;
    private String status;
    private long amount;

    public String getCreateTime() {
        return createTime;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getStatus() {
        return status;
    }

    public long getAmount() {
        return amount;
    }
}
