package com.lorvivio.model;

import java.io.Serializable;

/**
 * Must stay Serializable: it goes into Intent extras and the dapp list is cached with Java
 * serialization. islogin and isaddaccount are "1" when the dapp needs a login or a wallet.
 */
public class FindQueryDappModel implements Serializable {

    private String address;
    private String name;
    private String enName;
    private String introduce;
    private String enIntroduce;
    private String logo;
    private String islogin;
    private String isaddaccount;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public String getEnName() {
        return enName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getEnIntroduce() {
        return enIntroduce;
    }

    public String getLogo() {
        return logo;
    }

    public String getIslogin() {
        return islogin;
    }

    public String getIsaddaccount() {
        return isaddaccount;
    }
}
