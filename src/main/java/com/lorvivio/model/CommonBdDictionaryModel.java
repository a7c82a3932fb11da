package com.lorvivio.model;

/**
 * One dictionary entry: type picks the setting and description holds its value (a URL, an
 * address or a code). type is a primitive int, so an absent type reads as 0.
 */
public class CommonBdDictionaryModel {

    private int type;
    private String description;

    public int getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }
}
