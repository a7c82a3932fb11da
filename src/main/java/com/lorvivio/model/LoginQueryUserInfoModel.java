package com.lorvivio.model;

/**
 * userInfo is null until it is set. Check it before reading from it.
 */
public class LoginQueryUserInfoModel {

    private LoginUserInfoModel userInfo;

    public LoginUserInfoModel getUserInfo() {
        return userInfo;
    }
}
