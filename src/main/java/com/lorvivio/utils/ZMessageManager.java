package com.lorvivio.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread (posted to the main Looper, also with a delay) or on a new
 * background thread.
 */
public class ZMessageManager {

    private static ZMessageManager instance;

    public static synchronized ZMessageManager getInstance() {
        if (instance == null) {
            instance = new ZMessageManager();
        }
        return instance;
    }

    /**
     * Always posted, also when called on the main thread, so it runs after the current work.
     */
    public void runOnMainThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void runOnChildThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public void delay(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
