/*
 * Serializable holder for a merchant's two name strings, logo, code, wallet and contract
 * addresses, legalCurr, payment, amount and integer merId. AssetsPaymentScanModel keeps one in its
 * bdMerchant field, so every field added here must also be serializable or serializing that scan
 * result throws NotSerializableException.
 */
package com.lorvivio.model;

import java.io.Serializable;

public class AssetsPaymentMerchantModel implements Serializable {

    /**
     * Both name fields are independent strings; neither falls back to the other when null.
     */
    private String merNameEn;
    private String merNameTai;
    private String merLogo;
    private String merCode;
    private String merWalletAddress;
    private String legalCurr;
    private String payment;
    private String contractAddress;
    /**
     * Amount is text here, not a number, and is not parsed or checked.
     */
    private String amount;
    /**
     * Primitive, so it reads 0 when never set rather than null.
     */
    private int merId;

    public String getMerNameEn() {
        return merNameEn;
    }

    public void setMerNameEn(String merNameEn) {
        this.merNameEn = merNameEn;
    }

    public String getMerNameTai() {
        return merNameTai;
    }

    public void setMerNameTai(String merNameTai) {
        this.merNameTai = merNameTai;
    }

    public String getMerLogo() {
        return merLogo;
    }

    public void setMerLogo(String merLogo) {
        this.merLogo = merLogo;
    }

    public String getMerCode() {
        return merCode;
    }

    public void setMerCode(String merCode) {
        this.merCode = merCode;
    }

    public String getMerWalletAddress() {
        return merWalletAddress;
    }

    public void setMerWalletAddress(String merWalletAddress) {
        this.merWalletAddress = merWalletAddress;
    }

    public String getLegalCurr() {
        return legalCurr;
    }

    public void setLegalCurr(String legalCurr) {
        this.legalCurr = legalCurr;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getContractAddress() {
        return contractAddress;
    }

    public void setContractAddress(String contractAddress) {
        this.contractAddress = contractAddress;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public int getMerId() {
        return merId;
    }

    public void setMerId(int merId) {
        this.merId = merId;
    }
}
