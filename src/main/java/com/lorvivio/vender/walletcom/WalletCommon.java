/*
 * Single shared object that finds the ETH and BTC wallets by the IDs stored in
 * SharedPreferencesManager, then derives their addresses and web3j credentials. isHaveWallet
 * reloads both IDs on every call, so each getter uses the currently stored IDs. Both IDs must be
 * non-blank even when only one coin is looked up.
 */
package com.lorvivio.vender.walletcom;

import android.text.TextUtils;

import com.lorvivio.data.SharedPreferencesManager;
import com.lorvivio.utils.ZCommonUtils;
import com.lorvivio.vender.walletcore.Wallet;
import com.lorvivio.vender.walletcore.WalletManager;

import org.web3j.crypto.Credentials;
import org.web3j.crypto.Keys;

public class WalletCommon {
    private static WalletCommon instance = null;
    String ethId;
    String btcId;

    /**
     * While these stay empty, each address getter looks up the wallet again on every call instead
     * of returning them.
     */
    String ethAddress = "";
    String btcAddress = "";

    public static WalletCommon getInstance() {
        if (instance == null) {
            synchronized (WalletCommon.class) {
                if (instance == null) {
                    instance = new WalletCommon();
                }
            }
        }
        return instance;
    }

    public void initWallet() {
        ethId = SharedPreferencesManager.getZEthId();
        btcId = SharedPreferencesManager.getZBtcId();
    }

    public boolean isHaveWallet() {
        initWallet();
        // An ID made only of whitespace counts as missing, so that wallet is treated as absent.
        if (ZCommonUtils.isTrimEmpty(ethId) || ZCommonUtils.isTrimEmpty(btcId)) {
            return false;
        }
        return true;
    }

    public String getEthAddress() {
        if (TextUtils.isEmpty(ethAddress)) {
            if (isHaveWallet()) {
                Wallet wallet = WalletManager.findWalletById(ethId);
                if (wallet != null) {
                    // Adds the "0x" prefix to the wallet's raw hex address, then applies
                    // mixed-case checksum casing.
                    return Keys.toChecksumAddress("0x" + wallet.getAddress());
                }
            }
            // Missing IDs or an unknown wallet yield an empty string, not null.
            return "";
        }
        return ethAddress;
    }

    public String getBtcAddress() {
        if (TextUtils.isEmpty(btcAddress)) {
            if (isHaveWallet()) {
                Wallet wallet = WalletManager.findWalletById(btcId);
                if (wallet != null) {
                    // The BTC address is returned as stored, with no prefix or checksum step.
                    return wallet.getAddress();
                }
            }
            return "";
        }
        return btcAddress;
    }

    /**
     * Returns null unless both IDs are present and the ETH ID finds a wallet. The password is
     * passed to exportPrivateKey, whose result builds the web3j Credentials.
     */
    public Credentials getEthCredentials(String wltPassword) {
        if (isHaveWallet() && WalletManager.findWalletById(ethId) != null)
            return Credentials.create(WalletManager.findWalletById(ethId).exportPrivateKey(wltPassword));
        else
            return null;
    }

    public static String getCommonAddress(String address) {
        // Returns the given hex address in mixed-case checksum form with a 0x prefix.
        return Keys.toChecksumAddress(address);
    }

}
