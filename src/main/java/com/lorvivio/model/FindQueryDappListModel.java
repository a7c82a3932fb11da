package com.lorvivio.model;

import java.util.ArrayList;

/**
 * dappList is null until it is set. Later pages are appended to it with addAll.
 */
public class FindQueryDappListModel {

    private ArrayList<FindQueryDappModel> dappList;

    public ArrayList<FindQueryDappModel> getDappList() {
        return dappList;
    }
}
