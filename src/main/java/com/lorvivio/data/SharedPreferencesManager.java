/*
 * Gives the rest of the app static, typed accessors over one ZSharedPreferences store. Each stored
 * setting is paired with a fixed key string and a default that is returned when nothing is stored
 * under that key. CommonData caches its dictionary JSON through getZCommonData and setZCommonData,
 * and logout clears the token and user info together.
 */
package com.lorvivio.data;

import com.lorvivio.utils.ZSharedPreferences;

public class SharedPreferencesManager {
    /**
     * Key strings under which values are stored. Changing one makes data saved under the old name
     * unreachable, because reads would then fall back to the default.
     */
    private static String ZISCreate = "ZISCreate";
    private static String ZCommonData = "ZCommonData";
    private static String ZUserCache = "ZUserCache";
    private static String ZFullShow = "ZFullShow";
    private static String ZUserToken = "ZUserToken";
    private static String ZBackup = "ZBackup";
    private static String ZUserInfo = "ZUserInfo";
    private static String ZShowBlance = "ZShowBlance";
    private static String ZCurrencyUnit = "ZCurrencyUnit";
    private static String ZLangueage = "ZLangueage";
    private static String ZEthId = "ZEthId";
    private static String ZBtcId = "ZBtcId";
    private static String ZTrueList = "ZTrueList";
    private static String ZEthList = "ZEthList";
    private static final String ZScreenWidth = "ZScreenWidth";
    private static final String ZScreenHeight = "ZScreenHeight";
    private static final String ZOtcStr = "ZOtcStr";
    private static final String ZDappList = "ZDappList";
    private static final String ZRegistrationId = "ZRegistrationId";

    /**
     * Returns 0 until setZISCreate stores another int.
     */
    public static int getZISCreate() {
        return ZSharedPreferences.getInstance().getInt(ZISCreate, 0);
    }

    public static void setZISCreate(int isCreate) {
        ZSharedPreferences.getInstance().put(ZISCreate, isCreate);
    }

    public static String getZCommonData() {
        // The empty-string default is what CommonData.initCommonData tests to decide that no
        // dictionary has been cached.
        return ZSharedPreferences.getInstance().getString(ZCommonData, "");
    }

    public static void setZCommonData(String commonData) {
        ZSharedPreferences.getInstance().put(ZCommonData, commonData);
    }

    public static String getZUserCache() {
        return ZSharedPreferences.getInstance().getString(ZUserCache, "");
    }

    public static void setZUserCache(String userCache) {
        ZSharedPreferences.getInstance().put(ZUserCache, userCache);
    }

    public static boolean getZShowFull() {
        return ZSharedPreferences.getInstance().getBoolean(ZFullShow, false);
    }

    /**
     * Takes no argument and only ever writes true. No method in this class sets the flag back to
     * false, so once this is called getZShowFull keeps returning true.
     */
    public static void setZShowFull() {
        ZSharedPreferences.getInstance().put(ZFullShow, true);
    }

    /**
     * An empty string means no token has been stored, or that logout has cleared it.
     */
    public static String getZUserToken() {
        return ZSharedPreferences.getInstance().getString(ZUserToken, "");
    }

    public static void setZUserToken(String token) {
        ZSharedPreferences.getInstance().put(ZUserToken, token);
    }

    public static String getZBackup() {
        // Stored as a string, not a boolean. The default is the text "false", so callers compare
        // text rather than read a flag.
        return ZSharedPreferences.getInstance().getString(ZBackup, "false");
    }

    public static void setZBackup(String backup) {
        ZSharedPreferences.getInstance().put(ZBackup, backup);
    }

    public static String getZUserInfo() {
        // Defaults to null, unlike the other string getters. A key that was never written gives
        // null, while a value cleared by logout gives the empty string.
        return ZSharedPreferences.getInstance().getString(ZUserInfo, null);
    }

    public static void setZUserInfo(String userInfo) {
        ZSharedPreferences.getInstance().put(ZUserInfo, userInfo);
    }

    public static void setZShowBlance(boolean isShow) {
        ZSharedPreferences.getInstance().put(ZShowBlance, isShow);
    }

    public static boolean getZShowBlance() {
        // Defaults to true, so the flag reads true until false is explicitly stored.
        return ZSharedPreferences.getInstance().getBoolean(ZShowBlance,true);
    }

    public static int getZCurrencyUnit() {
        // Returns 0 until a unit is stored. The screen width and height getters below also return
        // 0 when never set.
        return ZSharedPreferences.getInstance().getInt(ZCurrencyUnit, 0);
    }

    public static void setZCurrencyUnit(int unit) {
        ZSharedPreferences.getInstance().put(ZCurrencyUnit, unit);
    }

    public static String getZLangueage() {
        return ZSharedPreferences.getInstance().getString(ZLangueage, "");
    }

    public static void setZLangueage(String langueage) {
        ZSharedPreferences.getInstance().put(ZLangueage, langueage);
    }

    public static String getZEthId() {
        return ZSharedPreferences.getInstance().getString(ZEthId, "");
    }

    public static void setZEthId(String ethId) {
        ZSharedPreferences.getInstance().put(ZEthId, ethId);
    }

    public static String getZBtcId() {
        return ZSharedPreferences.getInstance().getString(ZBtcId, "");
    }

    public static void setZBtcId(String btcId) {
        ZSharedPreferences.getInstance().put(ZBtcId, btcId);
    }

    public static String getZTrueList() {
        return ZSharedPreferences.getInstance().getString(ZTrueList, "");
    }

    public static void setZTrueList(String trueList) {
        ZSharedPreferences.getInstance().put(ZTrueList, trueList);
    }

    public static String getZEthList() {
        return ZSharedPreferences.getInstance().getString(ZEthList, "");
    }

    public static void setZEthList(String ethList) {
        ZSharedPreferences.getInstance().put(ZEthList, ethList);
    }

    public static int getZScreenWidth() {
        return ZSharedPreferences.getInstance().getInt(ZScreenWidth, 0);
    }

    public static void setZScreenWidth(int width) {
        ZSharedPreferences.getInstance().put(ZScreenWidth, width);
    }

    public static int getZScreenHeight() {
        return ZSharedPreferences.getInstance().getInt(ZScreenHeight, 0);
    }

    public static void setZScreenHeight(int height) {
        ZSharedPreferences.getInstance().put(ZScreenHeight, height);
    }

    public static String getZOtcStr() {
        return ZSharedPreferences.getInstance().getString(ZOtcStr,"");
    }

    public static void setZOtcStr(String otc) {
        ZSharedPreferences.getInstance().put(ZOtcStr,otc);
    }

    public static String getZRegistrationId() {
        return ZSharedPreferences.getInstance().getString(ZRegistrationId,"");
    }

    public static void setZRegistrationId(String rid) {
        ZSharedPreferences.getInstance().put(ZRegistrationId,rid);
    }
    public static String getZDappList() {
        return ZSharedPreferences.getInstance().getString(ZDappList,"");
    }

    public static void setZDappList(String dApps) {
        ZSharedPreferences.getInstance().put(ZDappList,dApps);
    }

    /**
     * Clears only the token and user info by writing empty strings. Every other key, including
     * ZCommonData, ZEthList and ZTrueList, survives logout.
     */
    public static void logout() {
        setZUserToken("");
        setZUserInfo("");
    }


}
