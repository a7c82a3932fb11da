/*
 * Wraps one ArrayList of CommonBdDictionaryModel entries; the getter returns the stored list
 * itself, not a copy, and null until set.
 */
package com.lorvivio.model;

import java.util.ArrayList;

public class CommonBdDictionaryListModel {

    private ArrayList<CommonBdDictionaryModel> dictionaryList;

    public ArrayList<CommonBdDictionaryModel> getDictionaryList() {
        return dictionaryList;
    }

    public void setDictionaryList(ArrayList<CommonBdDictionaryModel> dictionaryList) {
        this.dictionaryList = dictionaryList;
    }
}
