/*
 * Serializable container pairing an error message with one merchant and its list of token entries;
 * both nested types and ArrayList are serializable, so the whole object graph serializes together.
 */
package com.lorvivio.model;

import java.io.Serializable;
import java.util.ArrayList;

public class AssetsPaymentScanModel implements Serializable {

    private String errorMsg;

    private AssetsPaymentMerchantModel bdMerchant;

    private ArrayList<AssetsPaymentMerchantTokenModel> merchantSupportPayList;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public AssetsPaymentMerchantModel getBdMerchant() {
        return bdMerchant;
    }

    public void setBdMerchant(AssetsPaymentMerchantModel bdMerchant) {
        this.bdMerchant = bdMerchant;
    }

    public ArrayList<AssetsPaymentMerchantTokenModel> getMerchantSupportPayList() {
        // Returns the stored list itself, so changes made through the result affect this object;
        // it is null until set.
        return merchantSupportPayList;
    }

    public void setMerchantSupportPayList(ArrayList<AssetsPaymentMerchantTokenModel> merchantSupportPayList) {
        this.merchantSupportPayList = merchantSupportPayList;
    }

}
