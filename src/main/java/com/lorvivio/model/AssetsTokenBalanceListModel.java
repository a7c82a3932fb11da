/*
 * Wraps one ArrayList of AssetsTokenBalanceModel in balanceOfList; the getter hands back that same
 * list, or null if none was set.
 */
package com.lorvivio.model;

import java.util.ArrayList;

public class AssetsTokenBalanceListModel {

    private ArrayList<AssetsTokenBalanceModel> balanceOfList;

    public ArrayList<AssetsTokenBalanceModel> getBalanceOfList() {
        return balanceOfList;
    }

    public void setBalanceOfList(ArrayList<AssetsTokenBalanceModel> balanceOfList) {
        this.balanceOfList = balanceOfList;
    }
}
