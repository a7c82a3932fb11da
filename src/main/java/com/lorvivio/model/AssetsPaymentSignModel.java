package com.lorvivio.model;

/**
 * The payment transaction with the payer's signature added, as a 0x hex string. Null when absent.
 */
public class AssetsPaymentSignModel {

    private String hexValue;

    public String getHexValue() {
        return hexValue;
    }
}
