/*
 * Read-only record of one withdrawal: its time and status as text, and its amount as a long.
 */
package com.evneno.shxt.entity;

/** One withdrawal. */
public class WithdrawRecordEntity {
    private String createTime;
    private String status;
    private long amount;

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public long getAmount() {
        return amount;
    }
}
