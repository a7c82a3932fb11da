// Stand-in for the JPush Android client (not served by Maven Central): no push service, only the
// connection broadcast and the id.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Push set-up, which connects at once, and the per-install registration id.
 */
public class JPushInterface {

    /** As the SDK does once connected: tells the app's receiver of the connection. */
    public static void init(Context context) {
        Intent intent = new Intent("cn.jpush.android.intent.CONNECTION");
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra("cn.jpush.android.CONNECTION_CHANGE", true);
        context.sendBroadcast(intent);
    }

    public static void setDebugMode(boolean debug) {
    }

    /** A random id made on the first call and kept in the app's preferences. */
    public static String getRegistrationID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
        String id = preferences.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            preferences.edit().putString("registration_id", id).commit();
        }
        return id;
    }
}
