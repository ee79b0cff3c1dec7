/*
 * Read-only record of one invited friend: a position number, a mobile number and a registration
 * time.
 */
package com.evneno.shxt.entity;

/** One invited friend. */
public class InviteRecordEntity {
    private int position;
    private String mobile;
    private String registTime;

    public int getPosition() {
        return position;
    }

    public String getMobile() {
        return mobile;
    }

    public String getRegistTime() {
        return registTime;
    }
}
