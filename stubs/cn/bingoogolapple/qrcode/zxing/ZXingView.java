// Stand-in for BGAQRCode (not served by Maven Central): the zxing-backed scan view.
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * The scan view as placed in layouts.
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The decoded text is handed in already, so there is nothing to filter by type. */
    public void setType(BarcodeType barcodeType, Map<DecodeHintType, Object> hintMap) {
    }
}
