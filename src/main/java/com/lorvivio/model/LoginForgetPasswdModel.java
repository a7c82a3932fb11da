package com.lorvivio.model;

/**
 * Only errorMsg is returned; null means the password was reset.
 */
public class LoginForgetPasswdModel {

    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }
}
