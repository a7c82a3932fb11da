package com.lorvivio.common.config;

import com.lorvivio.R;

/**
 * Status bar settings read by BaseActivity.
 */
public class MVPConfig {

    /**
     * Background resource of the status bar.
     */
    public static int statusDrawable = R.color.color_FFFFFF;

    /**
     * Light status bar (dark icons on a light background).
     */
    public static boolean isStatusBarLight = true;

    public static boolean isStatusBar() {
        return true;
    }
}
