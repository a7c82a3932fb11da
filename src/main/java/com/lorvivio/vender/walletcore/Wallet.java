package com.lorvivio.vender.walletcore;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.lorvivio.vender.walletcore.model.MnemonicAndPath;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.MnemonicUtils;
import org.web3j.crypto.WalletFile;
import org.web3j.crypto.exception.CipherException;
import org.web3j.utils.Numeric;

/**
 * One HD wallet: its key in a light web3j keystore, and the mnemonic it was derived from, kept as
 * the BIP39 entropy in a second keystore under the same password. Saved as one JSON file (the
 * private fields) by WalletManager.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE, isGetterVisibility = Visibility.NONE)
public class Wallet {
    private String id;
    private String path;
    private WalletFile keystore;
    // The entropy is the "private key" of this keystore; its length gives the word count back.
    private WalletFile mnemonic;
    private int entropyLength;

    private Wallet() {
    }

    static Wallet create(String path, ECKeyPair keyPair, byte[] entropy, String password) throws CipherException {
        Wallet wallet = new Wallet();
        wallet.path = path;
        wallet.keystore = org.web3j.crypto.Wallet.createLight(password, keyPair);
        wallet.mnemonic = org.web3j.crypto.Wallet.createLight(password, ECKeyPair.create(entropy));
        wallet.entropyLength = entropy.length;
        wallet.id = wallet.keystore.getId();
        return wallet;
    }

    public String getId() {
        return id;
    }

    /**
     * Lower-case hex without 0x.
     */
    public String getAddress() {
        return keystore.getAddress();
    }

    public boolean verifyPassword(String password) {
        try {
            org.web3j.crypto.Wallet.decrypt(password, keystore);
            return true;
        } catch (CipherException e) {
            return false;
        }
    }

    /**
     * The private key as 64 hex digits without 0x. A wrong password throws IllegalArgumentException.
     */
    public String exportPrivateKey(String password) {
        try {
            ECKeyPair keyPair = org.web3j.crypto.Wallet.decrypt(password, keystore);
            return Numeric.toHexStringNoPrefixZeroPadded(keyPair.getPrivateKey(), 64);
        } catch (CipherException e) {
            throw new IllegalArgumentException(e);
        }
    }

    MnemonicAndPath exportMnemonic(String password) throws CipherException {
        ECKeyPair entropy = org.web3j.crypto.Wallet.decrypt(password, mnemonic);
        String words = MnemonicUtils.generateMnemonic(Numeric.toBytesPadded(entropy.getPrivateKey(), entropyLength));
        return new MnemonicAndPath(words, path);
    }
}
