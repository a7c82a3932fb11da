package com.lorvivio.vender.walletcore.model;

/**
 * A mnemonic (space-separated words) and the derivation path of the wallet it belongs to.
 */
public class MnemonicAndPath {
    private final String mnemonic;
    private final String path;

    public MnemonicAndPath(String mnemonic, String path) {
        this.mnemonic = mnemonic;
        this.path = path;
    }

    public String getMnemonic() {
        return mnemonic;
    }

    public String getPath() {
        return path;
    }
}
