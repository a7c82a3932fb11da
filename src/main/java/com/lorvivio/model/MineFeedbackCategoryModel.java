package com.lorvivio.model;

/**
 * tid is a primitive int and is sent back as the category of the feedback.
 */
public class MineFeedbackCategoryModel {

    private int tid;
    private String category;
    private String categoryEn;

    public int getTid() {
        return tid;
    }

    public String getCategory() {
        return category;
    }

    public String getCategoryEn() {
        return categoryEn;
    }
}
