/*
 * Holds three result strings, a remaining count and an error message. The three results are
 * independent strings, not booleans, and nothing here ties them together or keeps them consistent.
 */
package com.lorvivio.model;

public class LoginCheckVerifityCodeModel {

    private String isSuccess;// 验证码验证结果
    private String isEmailSuccess;// 邮箱验证码验证结果
    private String isSmsSuccess;// 短信验证码验证结果
    /**
     * Primitive int, so it reads 0 when unset, the same as none remaining; nothing here keeps it
     * non-negative.
     */
    private int times;//剩余次数
    private String errorMsg;

    public String getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }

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

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
