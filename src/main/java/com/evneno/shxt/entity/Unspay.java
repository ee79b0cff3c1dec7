/*
 * Read-only recharge order holding an order id and a token as text.
 */
package com.evneno.shxt.entity;

/** A recharge order. */
public class Unspay {
    private String orderId;
    private String token;

    public String getOrderId() {
        return orderId;
    }

    public String getToken() {
        return token;
    }
}
