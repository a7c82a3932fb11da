// Stand-in for UMeng analytics (not served by Maven Central): there is no analytics service here.
package com.umeng.analytics;

import android.content.Context;

/**
 * Page statistics; nothing is counted.
 */
public class MobclickAgent {

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
