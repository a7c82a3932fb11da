package com.lorvivio.model;

/**
 * scope is "true" when an update is offered and must be set whenever the model is present.
 * content and conten are the release notes (Chinese / other languages) as JSON-array strings;
 * contentA and contentENA hold them split into lines and are never read from JSON.
 */
public class CheckVisionModel {

    private String scope;
    /**
     * 1 forces the update. A primitive int, so an absent value reads as 0.
     */
    private int isForce;
    private String address;
    private String content;
    private String conten;
    private transient String[] contentA;
    private transient String[] contentENA;

    public String getScope() {
        return scope;
    }

    public int getIsForce() {
        return isForce;
    }

    public String getAddress() {
        return address;
    }

    public String getContent() {
        return content;
    }

    public String getConten() {
        return conten;
    }

    public String[] getContentA() {
        return contentA;
    }

    public void setContentA(String[] contentA) {
        this.contentA = contentA;
    }

    public String[] getContentENA() {
        return contentENA;
    }

    public void setContentENA(String[] contentENA) {
        this.contentENA = contentENA;
    }
}
