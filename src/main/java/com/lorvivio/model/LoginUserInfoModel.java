package com.lorvivio.model;

import java.io.Serializable;

/**
 * Must stay Serializable: it is stored with Java serialization and passed as an Intent extra.
 * Every field is a string and stays null when absent.
 */
public class LoginUserInfoModel implements Serializable {

    private String uid;
    private String phone;
    private String mail;
    /**
     * Read back under the key "nickname", although the update request sends "nickName".
     */
    private String nickname;
    private String avatar;
    private String invitationCode;
    private String invitedCode;

    public String getUid() {
        return uid;
    }

    public String getPhone() {
        return phone;
    }

    public String getMail() {
        return mail;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public String getInvitedCode() {
        return invitedCode;
    }
}
