package com.lorvivio.vender.walletcore.utils;

import android.text.TextUtils;

import org.web3j.crypto.MnemonicUtils;

import java.util.List;

/**
 * Checks of BIP39 mnemonics against the English word list of web3j.
 */
public class MnemonicUtil {

    /**
     * Returns 0 for a valid mnemonic, 1 when the word count is not 12, 15, 18, 21 or 24, 2 when a
     * word is not in the list (case counts), 3 when the checksum is wrong.
     */
    public static int validateMnemonics(List<String> words) {
        if (words.size() < 12 || words.size() > 24 || words.size() % 3 != 0) {
            return 1;
        }
        if (!MnemonicUtils.getWords().containsAll(words)) {
            return 2;
        }
        if (!MnemonicUtils.validateMnemonic(TextUtils.join(" ", words))) {
            return 3;
        }
        return 0;
    }
}
