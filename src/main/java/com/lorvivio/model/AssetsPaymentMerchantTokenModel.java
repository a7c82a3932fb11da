/*
 * Serializable entry for one item of the merchant-supported list: merchant id and contact fields,
 * a token type, a fee and a decimal setting kept as strings, a support flag and an exchange rate.
 * Lists of these fill merchantSupportPayList in AssetsPaymentScanModel, so this class must stay
 * serializable along with it.
 */
package com.lorvivio.model;

import java.io.Serializable;

public class AssetsPaymentMerchantTokenModel implements Serializable {

    private int bmpid;

    private int merId;

    private String merAreacode;

    private String merPhone;

    private String merNameEn;

    private String tokenType;

    /**
     * Fee and decimalPoint are strings, so a caller needing numbers must parse them; nothing here
     * checks that they are numeric.
     */
    private String payFee;

    /**
     * An int flag rather than a boolean; it reads 0 until set, and which values mean supported is
     * not fixed here.
     */
    private int isSupport;

    private String logo;

    private String decimalPoint;

    /**
     * Primitive double, so an unset rate reads 0.0 and multiplying by it yields 0 instead of
     * failing.
     */
    private double exchangeRate;

    public int getBmpid() {
        return bmpid;
    }

    public void setBmpid(int bmpid) {
        this.bmpid = bmpid;
    }

    public int getMerId() {
        return merId;
    }

    public void setMerId(int merId) {
        this.merId = merId;
    }

    public String getMerAreacode() {
        return merAreacode;
    }

    public void setMerAreacode(String merAreacode) {
        this.merAreacode = merAreacode;
    }

    public String getMerPhone() {
        return merPhone;
    }

    public void setMerPhone(String merPhone) {
        this.merPhone = merPhone;
    }

    public String getMerNameEn() {
        return merNameEn;
    }

    public void setMerNameEn(String merNameEn) {
        this.merNameEn = merNameEn;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getPayFee() {
        return payFee;
    }

    public void setPayFee(String payFee) {
        this.payFee = payFee;
    }

    public int getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(int isSupport) {
        this.isSupport = isSupport;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getDecimalPoint() {
        return decimalPoint;
    }

    public void setDecimalPoint(String decimalPoint) {
        this.decimalPoint = decimalPoint;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(double exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

}
