/*
 * Wraps one ArrayList of AssetsQueryTokenModel; the getter returns that same list, and it is null
 * until set.
 */
package com.lorvivio.model;

import java.util.ArrayList;

public class AssetsQueryTokenListModel {

    private ArrayList<AssetsQueryTokenModel> tokenList;

    public ArrayList<AssetsQueryTokenModel> getTokenList() {
        return tokenList;
    }

    public void setTokenList(ArrayList<AssetsQueryTokenModel> tokenList) {
        this.tokenList = tokenList;
    }
}
