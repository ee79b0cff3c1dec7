/*
 * Read-only holder for a bound card's bank code, bank name and card number text.
 */
package com.evneno.shxt.entity;

/** The bound bank card. */
public class BindCardInfoEntity {
    private String bankCode;
    private String bankName;
    private String vagueBankCardNo;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankName() {
        return bankName;
    }

    public String getVagueBankCardNo() {
        return vagueBankCardNo;
    }
}
