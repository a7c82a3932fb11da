package com.lorvivio.model;

/**
 * Check errorMsg first: null means the login succeeded and token and user are set.
 */
public class LoginLoginModel {

    private String token;
    private LoginUserInfoModel user;
    private String errorMsg;

    public String getToken() {
        return token;
    }

    public LoginUserInfoModel getUser() {
        return user;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
