/*
 * Wraps a single AssetsRateListModel in exchangeRate, which stays null until setExchangeRate is
 * called.
 */
package com.lorvivio.model;

public class AssetsPricemultiModel {

    private AssetsRateListModel exchangeRate;

    public AssetsRateListModel getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(AssetsRateListModel exchangeRate) {
        this.exchangeRate = exchangeRate;
    }
}
