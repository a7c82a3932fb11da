package com.lorvivio.model;

import android.text.TextUtils;

import com.lorvivio.common.config.Constants;
import com.lorvivio.utils.ZCommonUtils;

import java.io.Serializable;

/**
 * One token of a chain. The first fields come from queryTokenList; quantity, the prices, to and
 * toQuantity are set locally (balance, exchange rate, scanned transfer). Implements Serializable
 * only: being Parcelable as well would make putExtra ambiguous.
 */
public class AssetsQueryTokenModel implements Serializable {

    /**
     * Kept as a string and parsed with Integer.parseInt when balances are matched.
     */
    private String tid;
    private String name;
    private String logo;
    private String env;
    private String contractAddr;
    /**
     * 10 to the power of the decimals, e.g. "1000000000000000000"; its length minus one is the
     * number of decimals.
     */
    private String decimalPoint;
    private String isSupportExchange;
    private String toName;
    private String exchangeFee;
    private double quantity;
    /**
     * The yuan price; the other currencies follow.
     */
    private double price;
    private double priceUsd;
    private double priceThb;
    private double priceVnd;
    private double priceKrw;
    private double priceEur;
    private double priceTry;
    private double priceIDR;
    private double priceBDT;
    private double priceINR;
    private double pricePKR;
    private double priceNGN;
    private double pricePHP;
    private double priceGBP;
    private double priceBRL;
    private double priceRUB;
    private double priceUAH;
    private double priceMXN;
    private double priceMYR;
    private double priceSGD;
    private double priceAUD;
    private double priceXOF;
    private double priceZAR;
    private double priceEGP;
    private String to;
    private double toQuantity;

    /**
     * Currency symbols in the order of the index from ZCommonUtils.getCurrency(), the same table as
     * BalanceData.getValueComma; an unknown index uses the yuan sign.
     */
    private static final String[] SYMBOLS = {"$", "฿", "₫", "₩", "₺", "€", "￥", "Rp", "Tk", "₹",
            "Rs", "₦", "₱", "£", "R$", "₽", "₴", "$", "RM", "$", "A$", "FCFA", "R", "£"};

    public String getTid() {
        return tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public String getEnv() {
        return env;
    }

    public void setEnv(String env) {
        this.env = env;
    }

    public String getContractAddr() {
        return contractAddr;
    }

    public void setContractAddr(String contractAddr) {
        this.contractAddr = contractAddr;
    }

    public String getDecimalPoint() {
        return decimalPoint;
    }

    public String getIsSupportExchange() {
        return isSupportExchange;
    }

    public String getToName() {
        return toName;
    }

    public String getExchangeFee() {
        return exchangeFee;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceUsd(double priceUsd) {
        this.priceUsd = priceUsd;
    }

    public void setPriceThb(double priceThb) {
        this.priceThb = priceThb;
    }

    public void setPriceVnd(double priceVnd) {
        this.priceVnd = priceVnd;
    }

    public void setPriceKrw(double priceKrw) {
        this.priceKrw = priceKrw;
    }

    public void setPriceEur(double priceEur) {
        this.priceEur = priceEur;
    }

    public void setPriceTry(double priceTry) {
        this.priceTry = priceTry;
    }

    public void setPriceIDR(double priceIDR) {
        this.priceIDR = priceIDR;
    }

    public void setPriceBDT(double priceBDT) {
        this.priceBDT = priceBDT;
    }

    public void setPriceINR(double priceINR) {
        this.priceINR = priceINR;
    }

    public void setPricePKR(double pricePKR) {
        this.pricePKR = pricePKR;
    }

    public void setPriceNGN(double priceNGN) {
        this.priceNGN = priceNGN;
    }

    public void setPricePHP(double pricePHP) {
        this.pricePHP = pricePHP;
    }

    public void setPriceGBP(double priceGBP) {
        this.priceGBP = priceGBP;
    }

    public void setPriceBRL(double priceBRL) {
        this.priceBRL = priceBRL;
    }

    public void setPriceRUB(double priceRUB) {
        this.priceRUB = priceRUB;
    }

    public void setPriceUAH(double priceUAH) {
        this.priceUAH = priceUAH;
    }

    public void setPriceMXN(double priceMXN) {
        this.priceMXN = priceMXN;
    }

    public void setPriceMYR(double priceMYR) {
        this.priceMYR = priceMYR;
    }

    public void setPriceSGD(double priceSGD) {
        this.priceSGD = priceSGD;
    }

    public void setPriceAUD(double priceAUD) {
        this.priceAUD = priceAUD;
    }

    public void setPriceXOF(double priceXOF) {
        this.priceXOF = priceXOF;
    }

    public void setPriceZAR(double priceZAR) {
        this.priceZAR = priceZAR;
    }

    public void setPriceEGP(double priceEGP) {
        this.priceEGP = priceEGP;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public double getToQuantity() {
        return toQuantity;
    }

    public void setToQuantity(double toQuantity) {
        this.toQuantity = toQuantity;
    }

    /**
     * True for a token on TrueChain (env "1").
     */
    public boolean isTrue() {
        return Constants.TrueEnv.equals(env);
    }

    /**
     * A null or an empty contractAddr both mean the chain's own coin.
     */
    public boolean isContract() {
        return !TextUtils.isEmpty(contractAddr);
    }

    /**
     * The unit price in the selected currency. The index order matches BalanceData.getLocalPrice:
     * 4 reads priceTry, 5 priceEur and 6 (or an unknown index) the yuan price.
     */
    public double getLocalPrice() {
        switch (ZCommonUtils.getCurrency()) {
            case 0:
                return priceUsd;
            case 1:
                return priceThb;
            case 2:
                return priceVnd;
            case 3:
                return priceKrw;
            case 4:
                return priceTry;
            case 5:
                return priceEur;
            case 6:
                return price;
            case 7:
                return priceIDR;
            case 8:
                return priceBDT;
            case 9:
                return priceINR;
            case 10:
                return pricePKR;
            case 11:
                return priceNGN;
            case 12:
                return pricePHP;
            case 13:
                return priceGBP;
            case 14:
                return priceBRL;
            case 15:
                return priceRUB;
            case 16:
                return priceUAH;
            case 17:
                return priceMXN;
            case 18:
                return priceMYR;
            case 19:
                return priceSGD;
            case 20:
                return priceAUD;
            case 21:
                return priceXOF;
            case 22:
                return priceZAR;
            case 23:
                return priceEGP;
            default:
                return price;
        }
    }

    /**
     * The quantity held, up to 5 decimals with separators.
     */
    public String getAccountString() {
        return ZCommonUtils.addCommaDots5(quantity);
    }

    /**
     * The unit price with the currency symbol, e.g. "$1.25".
     */
    public String getLocalPriceTopString() {
        return getLocalPriceTopString(1);
    }

    /**
     * The value of the given quantity with the currency symbol.
     */
    public String getLocalPriceTopString(double quantity) {
        int currency = ZCommonUtils.getCurrency();
        String symbol = currency >= 0 && currency < SYMBOLS.length ? SYMBOLS[currency] : "￥";
        return symbol + ZCommonUtils.addCommaDots(quantity * getLocalPrice());
    }

    /**
     * The value of the quantity held with the currency symbol.
     */
    public String getLocalAmountString() {
        return getLocalPriceTopString(quantity);
    }

    /**
     * Same as getLocalAmountString, or "--" while the token has no price.
     */
    public String getAmountS() {
        return price > 0 ? getLocalAmountString() : "--";
    }
}
