package com.evneno.shxt.entity;

import java.io.Serializable;

/** The rate of the small-change account. */
public class PocketRate implements Serializable {
    private String rate;
    private String value;

    public String getRate() {
        return rate;
    }

    public String getValue() {
        return value;
    }
}
