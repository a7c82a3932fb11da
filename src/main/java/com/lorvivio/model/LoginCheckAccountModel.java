/*
 * Carries isExist and errorMsg as strings; isExist is text, not a boolean, so callers compare its
 * value rather than test it directly.
 */
package com.lorvivio.model;

public class LoginCheckAccountModel {

    private String isExist;

    private String errorMsg;

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getIsExist() {
        return isExist;
    }

    public void setIsExist(String isExist) {
        this.isExist = isExist;
    }
}
