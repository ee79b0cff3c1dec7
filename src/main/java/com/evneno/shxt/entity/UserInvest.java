package com.evneno.shxt.entity;

/** Whether the user invested in a product (code 1). */
public class UserInvest {
    private int code;

    public int getCode() {
        return code;
    }
}
