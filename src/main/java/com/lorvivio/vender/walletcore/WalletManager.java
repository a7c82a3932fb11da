package com.lorvivio.vender.walletcore;

import com.lorvivio.LorvivioApplication;
import com.lorvivio.vender.walletcore.model.MnemonicAndPath;

import org.web3j.crypto.exception.CipherException;
import org.web3j.protocol.ObjectMapperFactory;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The wallets on this device, one JSON file each ("<id>.json") in storage's keystore folder, held
 * in memory by id.
 */
public class WalletManager {
    public static KeystoreStorage storage;

    private static final Map<String, Wallet> wallets = new ConcurrentHashMap<>();

    /**
     * Reads every wallet file of the keystore folder; a missing folder gives no wallets.
     */
    public static void scanWallets() {
        wallets.clear();
        File[] files = getKeystoreDir().listFiles((dir, name) -> name.endsWith(".json"));
        if (files == null) {
            return;
        }
        for (File file : files) {
            try {
                Wallet wallet = ObjectMapperFactory.getObjectMapper().readValue(file, Wallet.class);
                wallets.put(wallet.getId(), wallet);
            } catch (Exception e) {
                // Other JSON files in the folder are not wallets.
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when there is no wallet with this id.
     */
    public static Wallet findWalletById(String id) {
        return id == null ? null : wallets.get(id);
    }

    /**
     * Throws NoSuchElementException when there is no wallet with this id.
     */
    public static Wallet mustFindWalletById(String id) {
        Wallet wallet = findWalletById(id);
        if (wallet == null) {
            throw new NoSuchElementException("No wallet " + id);
        }
        return wallet;
    }

    /**
     * Decrypts the mnemonic kept with the wallet; a wrong password throws CipherException.
     */
    public static MnemonicAndPath exportMnemonic(String walletId, String password) throws CipherException {
        return mustFindWalletById(walletId).exportMnemonic(password);
    }

    /**
     * Writes the wallet's file and registers it. A wallet with the same address (the same phrase
     * imported again) is replaced, file and all.
     */
    static void saveWallet(Wallet wallet) throws IOException {
        File dir = getKeystoreDir();
        for (Wallet old : wallets.values()) {
            if (old.getAddress().equals(wallet.getAddress())) {
                wallets.remove(old.getId());
                new File(dir, old.getId() + ".json").delete();
            }
        }
        dir.mkdirs();
        ObjectMapperFactory.getObjectMapper().writeValue(new File(dir, wallet.getId() + ".json"), wallet);
        wallets.put(wallet.getId(), wallet);
    }

    private static File getKeystoreDir() {
        // Only MainActivity sets storage; a screen started on its own uses the same folder.
        return storage != null ? storage.getKeystoreDir() : LorvivioApplication.getInstance().getFilesDir();
    }
}
