package com.evneno.shxt.entity;

/** The reply to a sent SMS code. */
public class sendMsg {
    private String code;

    public String getCode() {
        return code;
    }
}
