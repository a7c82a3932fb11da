package com.lorvivio.view;

/**
 * Events of MnemonicVertifyBoxLayout. onChange gets the words picked so far, space-separated, and
 * wrong = true while their order is wrong (the caller shows its error then). onDone comes when every
 * word is picked.
 */
public interface MnemonicVertifyBoxChange {
    void onChange(String mnemonic, boolean wrong);

    void onDone();
}
