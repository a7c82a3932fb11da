package com.lorvivio.model;

/**
 * areaCode is kept as a string (it is passed on as a String extra). The names stay null when
 * absent.
 */
public class LoginAreaCodesModel {

    private String areaCode;
    private String countryCn;
    private String countryEn;

    public String getAreaCode() {
        return areaCode;
    }

    public String getCountryCn() {
        return countryCn;
    }

    public String getCountryEn() {
        return countryEn;
    }
}
