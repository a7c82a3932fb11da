package com.lorvivio.model;

/**
 * Only errorMsg is returned; null means the feedback was saved.
 */
public class MineFeedbackSaveModel {

    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
