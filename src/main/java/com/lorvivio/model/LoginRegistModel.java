package com.lorvivio.model;

/**
 * Check errorMsg first: null means the account was created and token and user are set.
 */
public class LoginRegistModel {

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
