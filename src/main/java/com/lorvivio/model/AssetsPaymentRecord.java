/*
 * Holds seven text fields that describe one payment, each null until its setter runs. Only
 * shopName, amount, timeStamp, hash and legalCurr have getters.
 */
package com.lorvivio.model;

import java.io.Serializable;

/**
 * Built locally after a payment and passed to the finish screen. Implements Serializable,
 * so every field must stay serializable.
 */
public class AssetsPaymentRecord implements Serializable {

    /**
     * All fields are Strings, which serialize as they are. A field of a non-serializable type
     * would make serializing the record fail.
     */
    private String shopName;
    /**
     * amount and timeStamp stay as the caller formatted them, since nothing here parses or checks
     * them.
     */
    private String amount;
    private String timeStamp;
    private String from;
    private String hash;
    private String legalCurr;
    private String tokenName;

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getLegalCurr() {
        return legalCurr;
    }

    public void setLegalCurr(String legalCurr) {
        this.legalCurr = legalCurr;
    }

    public void setTokenName(String tokenName) {
        this.tokenName = tokenName;
    }
}
