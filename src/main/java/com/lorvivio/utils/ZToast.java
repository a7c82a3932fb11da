/*
 * Static helpers that show toasts using one Context saved by init. Call init first, since every
 * method passes that saved context to Toast.makeText.
 */
package com.lorvivio.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

public class ZToast {
    /**
     * Held in a static field, so whatever context is passed stays referenced for the life of the
     * process.
     */
    private static Context context;

    public static void init(Context context) {
        ZToast.context = context;
    }

    public static void showShort(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showShort(@StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showLong(@StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showCenterShort(String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Zero x and y offsets put the toast exactly in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
