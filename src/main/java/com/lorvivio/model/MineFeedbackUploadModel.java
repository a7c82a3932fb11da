package com.lorvivio.model;

/**
 * filePath is where the server stored the uploaded file. Null when absent.
 */
public class MineFeedbackUploadModel {

    private String filePath;

    public String getFilePath() {
        return filePath;
    }
}
