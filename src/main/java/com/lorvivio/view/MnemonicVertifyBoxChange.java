package com.lorvivio.view;

/**
 * Events of MnemonicVertifyBoxLayout. onChange gets the words picked so far, space-separated, and
 * ok = true while their order is WRONG (the caller shows its error then). onDone comes when every
 * word is picked.
 */
public interface MnemonicVertifyBoxChange {
    void onChange(String mnemonic, boolean ok);

    void onDone();
}
