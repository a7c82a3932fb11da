/*
 * Stores one double per currency code, 24 in all, with a plain getter and setter for each and no
 * conversion or lookup logic. AssetsRateListModel holds one instance per token symbol, so these
 * numbers are read per token. Every field starts at 0.0, so a getter cannot tell a missing
 * currency from a real zero.
 */
package com.lorvivio.model;

public class AssetsRateModel {

    /**
     * The first seven fields take Java's default of 0.0 and the later ones state = 0 explicitly;
     * both start the same, so the difference changes nothing.
     */
    private double CNY;
    private double USD;
    private double THB; //泰铢
    private double VND; //越南盾
    private double KRW; //韩元
    private double EUR;
    private double TRY; //土耳其里拉
    /**
     * For example, after only setUSD(2.5), getUSD() returns 2.5 while getIDR() returns 0.0, and
     * 100 / getIDR() gives Infinity instead of throwing, because double division by zero raises no
     * exception.
     */
    private double IDR = 0;
    private double BDT = 0;
    private double INR = 0;
    private double PKR = 0;
    private double NGN = 0;
    private double PHP = 0;
    private double GBP = 0;
    private double BRL = 0;
    private double RUB = 0;
    private double UAH = 0;
    private double MXN = 0;
    private double MYR = 0; //马来西亚林吉特
    private double SGD = 0; //新加坡元
    private double AUD = 0;
    private double XOF = 0;
    private double ZAR = 0;
    /**
     * A new currency needs its own field, getter and setter; the class has no map or enum listing
     * the supported codes.
     */
    private double EGP = 0;

    public double getCNY() {
        return CNY;
    }

    /**
     * Setters store any double as given, including negative values and NaN, with no range check or
     * rounding.
     */
    public void setCNY(double CNY) {
        this.CNY = CNY;
    }

    public double getUSD() {
        return USD;
    }

    public void setUSD(double USD) {
        this.USD = USD;
    }

    public double getTHB() {
        return THB;
    }

    public void setTHB(double THB) {
        this.THB = THB;
    }

    public double getVND() {
        return VND;
    }

    public void setVND(double VND) {
        this.VND = VND;
    }

    public double getKRW() {
        return KRW;
    }

    public void setKRW(double KRW) {
        this.KRW = KRW;
    }

    public double getEUR() {
        return EUR;
    }

    public void setEUR(double EUR) {
        this.EUR = EUR;
    }

    public double getTRY() {
        return TRY;
    }

    public void setTRY(double TRY) {
        this.TRY = TRY;
    }

    public double getIDR() {
        return IDR;
    }

    public void setIDR(double IDR) {
        this.IDR = IDR;
    }

    public double getBDT() {
        return BDT;
    }

    public void setBDT(double BDT) {
        this.BDT = BDT;
    }

    public double getINR() {
        return INR;
    }

    public void setINR(double INR) {
        this.INR = INR;
    }

    public double getPKR() {
        return PKR;
    }

    public void setPKR(double PKR) {
        this.PKR = PKR;
    }

    public double getNGN() {
        return NGN;
    }

    public void setNGN(double NGN) {
        this.NGN = NGN;
    }

    public double getPHP() {
        return PHP;
    }

    public void setPHP(double PHP) {
        this.PHP = PHP;
    }

    public double getGBP() {
        return GBP;
    }

    public void setGBP(double GBP) {
        this.GBP = GBP;
    }

    public double getBRL() {
        return BRL;
    }

    public void setBRL(double BRL) {
        this.BRL = BRL;
    }

    public double getRUB() {
        return RUB;
    }

    public void setRUB(double RUB) {
        this.RUB = RUB;
    }

    public double getUAH() {
        return UAH;
    }

    public void setUAH(double UAH) {
        this.UAH = UAH;
    }

    public double getMXN() {
        return MXN;
    }

    public void setMXN(double MXN) {
        this.MXN = MXN;
    }

    public double getMYR() {
        return MYR;
    }

    public void setMYR(double MYR) {
        this.MYR = MYR;
    }

    public double getSGD() {
        return SGD;
    }

    public void setSGD(double SGD) {
        this.SGD = SGD;
    }

    public double getAUD() {
        return AUD;
    }

    public void setAUD(double AUD) {
        this.AUD = AUD;
    }

    public double getXOF() {
        return XOF;
    }

    public void setXOF(double XOF) {
        this.XOF = XOF;
    }

    public double getZAR() {
        return ZAR;
    }

    public void setZAR(double ZAR) {
        this.ZAR = ZAR;
    }

    public double getEGP() {
        return EGP;
    }

    public void setEGP(double EGP) {
        this.EGP = EGP;
    }
}
