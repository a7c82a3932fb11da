/*
 * Groups one AssetsRateModel per token symbol, six in all, each reached through its own getter and
 * setter. Every field is null until set, so a reader must check before calling methods on it.
 */
package com.lorvivio.model;

public class AssetsRateListModel {

    private AssetsRateModel ETH;
    /**
     * Fields keep uppercase names such as TRUE, which is a legal identifier because Java reserves
     * only the lowercase true.
     */
    private AssetsRateModel TRUE;
    private AssetsRateModel TUSD;
    private AssetsRateModel USDT;
    private AssetsRateModel BTC;
    private AssetsRateModel MAP;

    public AssetsRateModel getETH() {
        return ETH;
    }

    public void setETH(AssetsRateModel ETH) {
        this.ETH = ETH;
    }

    public AssetsRateModel getTRUE() {
        return TRUE;
    }

    public void setTRUE(AssetsRateModel TRUE) {
        this.TRUE = TRUE;
    }

    public AssetsRateModel getTUSD() {
        return TUSD;
    }

    public void setTUSD(AssetsRateModel TUSD) {
        this.TUSD = TUSD;
    }

    public AssetsRateModel getUSDT() {
        return USDT;
    }

    public void setUSDT(AssetsRateModel USDT) {
        this.USDT = USDT;
    }

    public AssetsRateModel getBTC() {
        return BTC;
    }

    public void setBTC(AssetsRateModel BTC) {
        this.BTC = BTC;
    }

    public AssetsRateModel getMAP() {
        return MAP;
    }

    public void setMAP(AssetsRateModel MAP) {
        this.MAP = MAP;
    }
}
