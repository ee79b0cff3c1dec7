/*
 * Read-only record of an investment product, Serializable so it can be handed on whole. Amounts
 * are whole fen held in longs. Rates come as numbers, plus actualRate as text. The term is cycle
 * counted in unit. Every getter returns its field exactly as stored.
 */
package com.evneno.shxt.entity;

import java.io.Serializable;
import java.util.List;

/** A product open to investment; amounts in fen. */
public class ProductEntity implements Serializable {
    private String pid;
    private String title;
    private int status;
    private String proType;
    private boolean showLine;
    private String actualRate;
    private double investRate;
    private double awardRate;
    private String unit;
    private int cycle;
    /**
     * Total amount in fen: 1000000 here is 10000 yuan, since 100 fen make one yuan.
     */
    private long amount;
    /**
     * Also in fen. The getter getYesAount keeps the field's spelling.
     */
    private long yesAount;
    private double progress;
    private List<String> activitys;
    /**
     * Also in fen, like amount.
     */
    private long minInvestAmount;
    private String repayType;
    private String createTime;
    private String endTime;
    private String description;

    public String getPid() {
        return pid;
    }

    public String getTitle() {
        return title;
    }

    public int getStatus() {
        return status;
    }

    public String getProType() {
        return proType;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public String getActualRate() {
        return actualRate;
    }

    public double getInvestRate() {
        return investRate;
    }

    public double getAwardRate() {
        return awardRate;
    }

    public String getUnit() {
        return unit;
    }

    public int getCycle() {
        return cycle;
    }

    public long getAmount() {
        return amount;
    }

    public long getYesAount() {
        return yesAount;
    }

    public double getProgress() {
        return progress;
    }

    /**
     * Returns the stored list itself, so a caller's changes to it show up in this record.
     */
    public List<String> getActivitys() {
        return activitys;
    }

    public long getMinInvestAmount() {
        return minInvestAmount;
    }

    public String getRepayType() {
        return repayType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }
}
