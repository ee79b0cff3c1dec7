/*
 * Read-only saving product: a title, a numeric rate, a term given as cycle plus unit, and its
 * status both as a code and as display text.
 */
package com.evneno.shxt.entity;

/** One saving product. */
public class ProSaveWorryEntity {
    private String title;
    private double investRate;
    private int cycle;
    private String unit;
    private String statusStr;
    private int status;

    public String getTitle() {
        return title;
    }

    public double getInvestRate() {
        return investRate;
    }

    public int getCycle() {
        return cycle;
    }

    public String getUnit() {
        return unit;
    }

    public String getStatusStr() {
        return statusStr;
    }

    public int getStatus() {
        return status;
    }
}
