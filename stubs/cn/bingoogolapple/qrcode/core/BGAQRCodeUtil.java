// Stand-in for BGAQRCode (not served by Maven Central): its size helper.
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.util.TypedValue;

/**
 * Size helper.
 */
public class BGAQRCodeUtil {

    /** dp to whole pixels on the context's screen. */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }
}
