/*
 * A Tray preferences module whose constructors pass the context, module name, version and optional
 * storage type straight to TrayPreferences.
 */
package com.lorvivio.utils;

import android.content.Context;
import android.support.annotation.NonNull;

import net.grandcentrix.tray.TrayPreferences;
import net.grandcentrix.tray.core.TrayStorage;

public class ZTrayPreferences extends TrayPreferences {

    /**
     * Version used by the two-argument constructor, which is the one ZSharedPreferences calls.
     */
    private static final int VERSION = 1;

    public ZTrayPreferences(@NonNull final Context context,
                            @NonNull final String module) {
        super(context, module, VERSION);
    }

    public ZTrayPreferences(@NonNull final Context context,
                            @NonNull final String module,
                            final int version) {
        super(context, module, version);
    }

    public ZTrayPreferences(@NonNull final Context context,
                                 @NonNull final String module,
                                 final int version,
                                 final TrayStorage.Type type) {
        // The type argument selects which TrayStorage kind backs this module.
        super(context, module, version, type);
    }
}
