/*
 * Read-only record of one money movement: its time and change type as text, its amount as a long,
 * and a memo.
 */
package com.evneno.shxt.entity;

/** One money movement of the account. */
public class CapitalFlowEntity {
    private String createTime;
    private String changeType;
    private long amount;
    private String memo;

    public String getCreateTime() {
        return createTime;
    }

    public String getChangeType() {
        return changeType;
    }

    public long getAmount() {
        return amount;
    }

    public String getMemo() {
        return memo;
    }
}
