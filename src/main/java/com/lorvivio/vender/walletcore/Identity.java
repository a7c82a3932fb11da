package com.lorvivio.vender.walletcore;

import org.web3j.crypto.Bip32ECKeyPair;
import org.web3j.crypto.MnemonicUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

/**
 * The wallets derived from one BIP39 mnemonic: the ETH wallet first, then the BTC wallet.
 */
public class Identity {
    private static final String ETH_PATH = "m/44'/60'/0'/0/0";
    private static final String BTC_PATH = "m/44'/0'/0'/0/0";

    private final List<Wallet> wallets;

    private Identity(List<Wallet> wallets) {
        this.wallets = wallets;
    }

    public List<Wallet> getWallets() {
        return wallets;
    }

    /**
     * Makes a new 12-word mnemonic and recovers its identity, as recoverIdentity does.
     */
    public static Identity createIdentity(String name, String password, String passwordHint, String network, String segWit) {
        byte[] entropy = new byte[16];
        new SecureRandom().nextBytes(entropy);
        return recoverIdentity(MnemonicUtils.generateMnemonic(entropy), name, password, passwordHint, network, segWit);
    }

    /**
     * Derives the ETH and BTC wallets of the mnemonic and saves both, each with the mnemonic
     * encrypted under password, through WalletManager. name, passwordHint, network and segWit are
     * not kept: only main-net paths without segwit are made. Returns null when anything fails.
     */
    public static Identity recoverIdentity(String mnemonic, String name, String password, String passwordHint, String network, String segWit) {
        try {
            byte[] entropy = MnemonicUtils.generateEntropy(mnemonic);
            Bip32ECKeyPair master = Bip32ECKeyPair.generateKeyPair(MnemonicUtils.generateSeed(mnemonic, null));
            List<Wallet> wallets = new ArrayList<>();
            for (String path : new String[]{ETH_PATH, BTC_PATH}) {
                Wallet wallet = Wallet.create(path, Bip32ECKeyPair.deriveKeyPair(master, toIndexes(path)), entropy, password);
                WalletManager.saveWallet(wallet);
                wallets.add(wallet);
            }
            return new Identity(wallets);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "m/44'/60'/0'/0/0" → {44 | HARDENED_BIT, 60 | HARDENED_BIT, 0 | HARDENED_BIT, 0, 0}.
     */
    private static int[] toIndexes(String path) {
        String[] parts = path.split("/");
        int[] indexes = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].endsWith("'")) {
                indexes[i - 1] = Integer.parseInt(parts[i].substring(0, parts[i].length() - 1)) | Bip32ECKeyPair.HARDENED_BIT;
            } else {
                indexes[i - 1] = Integer.parseInt(parts[i]);
            }
        }
        return indexes;
    }
}
