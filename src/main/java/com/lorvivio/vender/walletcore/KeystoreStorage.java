package com.lorvivio.vender.walletcore;

import java.io.File;

/**
 * Tells WalletManager in which folder the wallet files are kept.
 */
public interface KeystoreStorage {
    File getKeystoreDir();
}
