/*
 * Wraps the areaCodeList of LoginAreaCodesModel entries; getAreaCodeList returns that same list,
 * or null when unset.
 */
package com.lorvivio.model;

import java.util.ArrayList;

public class LoginAreaCodesListModel {

    private ArrayList<LoginAreaCodesModel> areaCodeList;

    public ArrayList<LoginAreaCodesModel> getAreaCodeList() {
        return areaCodeList;
    }

    public void setAreaCodeList(ArrayList<LoginAreaCodesModel> areaCodeList) {
        this.areaCodeList = areaCodeList;
    }

}
