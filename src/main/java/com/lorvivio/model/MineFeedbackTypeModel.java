package com.lorvivio.model;

/**
 * tid is a primitive int and is sent back as the type of the feedback.
 */
public class MineFeedbackTypeModel {

    private int tid;
    private String type;
    private String typeEn;

    public int getTid() {
        return tid;
    }

    public String getType() {
        return type;
    }

    public String getTypeEn() {
        return typeEn;
    }
}
