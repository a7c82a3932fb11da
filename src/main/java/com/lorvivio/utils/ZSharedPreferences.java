/*
 * Keeps one lazily created store of typed key-value preferences backed by ZTrayPreferences and
 * shared by all callers through getInstance. Call init before anything else, because the store
 * stays null until then. Before init, put, remove and clear return without effect, contains
 * returns false and getAll returns null. Before init, each typed getter catches the resulting
 * exception and returns the caller's default. Every data method is synchronized on the single
 * instance, so reads and writes from different threads take turns.
 */
package com.lorvivio.utils;

import android.content.Context;

import java.util.Collection;

import net.grandcentrix.tray.core.TrayItem;

public class ZSharedPreferences {
    private static ZSharedPreferences instance = null;
    /**
     * Null until init runs; calling init again swaps in a new store for the given module name.
     */
    private ZTrayPreferences sharedPreferences;

    public static ZSharedPreferences getInstance() {
        if (instance == null) {
            synchronized (ZSharedPreferences.class) {
                if (instance == null) {
                    instance = new ZSharedPreferences();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Default module name used when the caller gives none.
        init(context, "macorpoloshared");
    }

    public void init(Context context, String name) {
        sharedPreferences = new ZTrayPreferences(context, name);
    }

    public synchronized void put(String key, Object object) {
        if (sharedPreferences == null) return;
        // The value's runtime type picks the typed overload. A Double 1.5 matches none of these,
        // so it is stored as the string "1.5" and must be read back with getString. A null value
        // becomes the string "null".
        if (object instanceof Boolean) {
            sharedPreferences.put(key, (boolean) object);
        } else if (object instanceof Integer) {
            sharedPreferences.put(key, (int) object);
        } else if (object instanceof Long) {
            sharedPreferences.put(key, (long) object);
        } else if (object instanceof Float) {
            sharedPreferences.put(key, (float) object);
        } else if (object instanceof String) {
            sharedPreferences.put(key, (String) object);
        } else {
            sharedPreferences.put(key, String.valueOf(object));
        }
    }

    public synchronized boolean getBoolean(String key, boolean defaultValue) {
        // Any exception, including the NullPointerException thrown before init, is printed and
        // turned into the default. The other getters follow the same pattern.
        try {
            return sharedPreferences.getBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public synchronized int getInt(String key, int defaultValue) {
        try {
            return sharedPreferences.getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public synchronized long getLong(String key, long defaultValue) {
        try {
            return sharedPreferences.getLong(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public synchronized float getFloat(String key, float defaultValue) {
        try {
            return sharedPreferences.getFloat(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public synchronized String getString(String key, String defaultValue) {
        try {
            return sharedPreferences.getString(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defaultValue;
    }

    public synchronized void remove(String key) {
        if (sharedPreferences == null) return;
        // Removes the key only when it is present, so removing an unknown key does nothing.
        if (sharedPreferences.contains(key)) {
            sharedPreferences.remove(key);
        }
    }

    public synchronized void clear() {
        if (sharedPreferences == null) return;
        sharedPreferences.clear();
    }

    public synchronized boolean contains(String key) {
        return sharedPreferences != null && sharedPreferences.contains(key);
    }

    public synchronized Collection<TrayItem> getAll() {
        // Returns null before init, not an empty collection, so callers must check for null.
        return sharedPreferences == null ? null : sharedPreferences.getAll();
    }
}
