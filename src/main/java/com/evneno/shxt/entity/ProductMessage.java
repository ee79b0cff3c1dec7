package com.evneno.shxt.entity;

/** The detail text of a product: its borrower, its pledge and, for a car project, the car. */
public class ProductMessage {
    private String borrower;
    private String pledge;
    private ProCarEntity proCar;

    public String getBorrower() {
        return borrower;
    }

    public String getPledge() {
        return pledge;
    }

    public ProCarEntity getProCar() {
        return proCar;
    }
}
