package com.lorvivio.utils;

import android.content.Context;

import com.lorvivio.LorvivioApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Common request parameters of the login and feedback calls.
 */
public class ZParamsUtils {

    /**
     * Returns the map to send: language, app version and platform "2" (Android), then the
     * caller's entries, which win on the same key.
     */
    public static Map<String, String> addCommon(Map<String, String> map, Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("language", ZLanguage.getInstance().getCurrentLanguage());
        params.put("version", LorvivioApplication.getInstance().appManager.getVerName());
        params.put("platform", "2");
        params.putAll(map);
        return params;
    }
}
