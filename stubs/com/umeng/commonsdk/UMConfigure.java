// Stand-in for UMeng common SDK (not served by Maven Central): set-up and the device id, no service.
package com.umeng.commonsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * SDK set-up, which has nothing to start here, and the per-install device id.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    /** A random id made on the first call and kept in the app's preferences; null without a context. */
    public static String getUMIDString(Context context) {
        if (context == null) return null;
        SharedPreferences preferences = context.getSharedPreferences("umeng_stub", Context.MODE_PRIVATE);
        String umid = preferences.getString("umid", null);
        if (umid == null) {
            umid = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString("umid", umid).commit();
        }
        return umid;
    }
}
