/*
 * Read-only record of one investment: the product title, rate and status as text, the invested
 * amount as a long, and a term given as cycle plus unit. The getter getpTitle keeps the field's
 * lowercase p.
 */
package com.evneno.shxt.entity;

/** One investment of the user. */
public class InvestRecordEntity {
    private String rate;
    private String pTitle;
    private String createTime;
    private long investAmount;
    private String status;
    private String unit;
    private int cycle;

    public String getRate() {
        return rate;
    }

    public String getpTitle() {
        return pTitle;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getInvestAmount() {
        return investAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getUnit() {
        return unit;
    }

    public int getCycle() {
        return cycle;
    }
}
