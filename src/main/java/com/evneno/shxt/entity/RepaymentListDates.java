/*
 * Read-only entry of the repayment calendar. The date is split into monthDay and year, and
 * principal and earnings come as text, so callers must parse them to do arithmetic.
 */
package com.evneno.shxt.entity;

/** One repayment of the calendar. */
public class RepaymentListDates {
    private String monthDay;
    private String year;
    private String principal;
    private String earnings;
    private String title;
    private String status;

    public String getMonthDay() {
        return monthDay;
    }

    public String getYear() {
        return year;
    }

    public String getPrincipal() {
        return principal;
    }

    public String getEarnings() {
        return earnings;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }
}
