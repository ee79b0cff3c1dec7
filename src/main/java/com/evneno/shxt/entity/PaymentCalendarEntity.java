/*
 * Read-only holder for one repayment day's title.
 */
package com.evneno.shxt.entity;

/** One repayment day. */
public class PaymentCalendarEntity {
    private String title;

    public String getTitle() {
        return title;
    }
}
