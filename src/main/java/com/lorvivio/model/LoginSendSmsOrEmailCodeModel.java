/*
 * Holds two result strings and an error message, each null until set; the email and SMS results
 * are stored separately, so one can be set while the other stays null.
 */
package com.lorvivio.model;

public class LoginSendSmsOrEmailCodeModel {

    private String isEmailSuccess;// 邮箱验证码发送结果
    private String isSmsSuccess;// 短信验证码发送结果
    private String errorMsg;

    public String getIsEmailSuccess() {
        return isEmailSuccess;
    }

    public void setIsEmailSuccess(String isEmailSuccess) {
        this.isEmailSuccess = isEmailSuccess;
    }

    public String getIsSmsSuccess() {
        return isSmsSuccess;
    }

    public void setIsSmsSuccess(String isSmsSuccess) {
        this.isSmsSuccess = isSmsSuccess;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
