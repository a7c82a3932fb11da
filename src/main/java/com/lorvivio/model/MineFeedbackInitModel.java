/*
 * Carries two independent lists, categoryList of MineFeedbackCategoryModel and typeList of
 * MineFeedbackTypeModel. Each getter returns the stored list itself and is null until its setter
 * runs, so one list can be set while the other is missing.
 */
package com.lorvivio.model;

import java.util.ArrayList;

public class MineFeedbackInitModel {

    private ArrayList<MineFeedbackCategoryModel> categoryList;

    private ArrayList<MineFeedbackTypeModel> typeList;

    public ArrayList<MineFeedbackCategoryModel> getCategoryList() {
        return categoryList;
    }

    public void setCategoryList(ArrayList<MineFeedbackCategoryModel> categoryList) {
        this.categoryList = categoryList;
    }

    public ArrayList<MineFeedbackTypeModel> getTypeList() {
        return typeList;
    }

    public void setTypeList(ArrayList<MineFeedbackTypeModel> typeList) {
        this.typeList = typeList;
    }
}
