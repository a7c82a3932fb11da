package com.lorvivio.model;

import java.util.ArrayList;

/**
 * exchangeLogList is null until it is set. Later pages are appended to it with addAll.
 */
public class AssetsExchangeLogListModel {

    private ArrayList<AssetsExchangeLogModel> exchangeLogList;

    public ArrayList<AssetsExchangeLogModel> getExchangeLogList() {
        return exchangeLogList;
    }
}
