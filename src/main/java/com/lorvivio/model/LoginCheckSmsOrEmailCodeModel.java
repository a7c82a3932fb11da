package com.lorvivio.model;

/**
 * token is handed on to regist or forgetPasswd. Check errorMsg first: null means the code
 * was accepted.
 */
public class LoginCheckSmsOrEmailCodeModel {

    private String token;
    private String errorMsg;

    public String getToken() {
        return token;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
