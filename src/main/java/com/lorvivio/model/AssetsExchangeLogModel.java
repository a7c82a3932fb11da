/*
 * Serializable record of one exchange from a fromNum amount of fromToken to a toNum amount of
 * toToken, with a wallet, a time, a hash, a fee and two integer codes. It only stores values and
 * validates none of them.
 */
package com.lorvivio.model;

import java.io.Serializable;

public class AssetsExchangeLogModel implements Serializable {

    private String exid;
    /**
     * Amounts and the fee stay as strings, so precision is whatever the text carries and nothing
     * here parses them.
     */
    private String fromNum;
    private String fromToken;
    private String toNum;
    private String toToken;
    /**
     * Primitive ints read 0 until set, so a 0 status or type cannot be told apart from a missing
     * one; the meaning of each code is not defined here.
     */
    private int status;
    private int type;
    private String walletAddress;
    /**
     * Held as a plain string with no format enforced.
     */
    private String createTime;
    private String transHash;
    private String fee;

    public String getExid() {
        return exid;
    }

    public void setExid(String exid) {
        this.exid = exid;
    }

    public String getFromNum() {
        return fromNum;
    }

    public void setFromNum(String fromNum) {
        this.fromNum = fromNum;
    }

    public String getFromToken() {
        return fromToken;
    }

    public void setFromToken(String fromToken) {
        this.fromToken = fromToken;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToNum() {
        return toNum;
    }

    public void setToNum(String toNum) {
        this.toNum = toNum;
    }

    public String getToToken() {
        return toToken;
    }

    public void setToToken(String toToken) {
        this.toToken = toToken;
    }

    public String getTransHash() {
        return transHash;
    }

    public void setTransHash(String transHash) {
        this.transHash = transHash;
    }

    public String getWalletAddress() {
        return walletAddress;
    }

    public void setWalletAddress(String walletAddress) {
        this.walletAddress = walletAddress;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
