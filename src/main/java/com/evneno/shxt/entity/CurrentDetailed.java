/*
 * Holds three int totals in public fields that also have getters and setters, so callers can use
 * either.
 */
package com.evneno.shxt.entity;

public class CurrentDetailed {
    public int investCount;
    public int investSum;
    public int lucreSum;


    public int getInvestCount() {
        return investCount;
    }

    public void setInvestCount(int investCount) {
        this.investCount = investCount;
    }

    public int getInvestSum() {
        return investSum;
    }

    public void setInvestSum(int investSum) {
        this.investSum = investSum;
    }

    public int getLucreSum() {
        return lucreSum;
    }

    public void setLucreSum(int lucreSum) {
        this.lucreSum = lucreSum;
    }
}
