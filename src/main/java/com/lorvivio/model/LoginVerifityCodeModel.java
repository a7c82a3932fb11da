/*
 * Holds img, hash and errorMsg as plain strings with getters and setters; img and hash are set
 * independently, so nothing here ensures they belong to the same code.
 */
package com.lorvivio.model;

public class LoginVerifityCodeModel {

    private String img;//验证码
    private String hash;//验证码

    private String errorMsg;

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
