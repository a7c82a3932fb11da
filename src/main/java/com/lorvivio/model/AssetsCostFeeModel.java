/*
 * Serializable holder for an amount, a token type, a balance and five double values. It performs
 * no arithmetic, so any relation such as a total matching its parts is kept by whoever sets the
 * fields.
 */
package com.lorvivio.model;

import java.io.Serializable;

public class AssetsCostFeeModel implements Serializable {

    /**
     * Stored as a String, unlike the double fields below, so it is not checked or rounded here.
     */
    private String amount;
    private String tokenType;
    /**
     * Boxed, so it is null until set; unboxing that null into a double throws
     * NullPointerException.
     */
    private Double balance;
    private double amountToToken;
    private double dishui;
    private double guoshui;
    private double gas;
    /**
     * Only stored; setting the other values does not update it.
     */
    private double totalPay;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public Double getBalance() {
        return balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public double getAmountToToken() {
        return amountToToken;
    }

    public void setAmountToToken(double amountToToken) {
        this.amountToToken = amountToToken;
    }

    public double getDishui() {
        return dishui;
    }

    public void setDishui(double dishui) {
        this.dishui = dishui;
    }

    public double getGuoshui() {
        return guoshui;
    }

    public void setGuoshui(double guoshui) {
        this.guoshui = guoshui;
    }

    public double getGas() {
        return gas;
    }

    public void setGas(double gas) {
        this.gas = gas;
    }

    public double getTotalPay() {
        return totalPay;
    }

    public void setTotalPay(double totalPay) {
        this.totalPay = totalPay;
    }
}
