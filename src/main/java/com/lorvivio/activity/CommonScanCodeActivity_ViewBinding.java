/*
 * Binds the scanner view, the flash row, the flash icon and the flash label into
 * CommonScanCodeActivity, and nulls them on unbind. The ZXingView comes from the bingoogolapple QR
 * code library. All four ids must exist in the layout with these exact types, or binding fails.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorvivio.R;

public class CommonScanCodeActivity_ViewBinding implements Unbinder {
  private CommonScanCodeActivity target;

  @UiThread
  public CommonScanCodeActivity_ViewBinding(CommonScanCodeActivity target) {
    // The decor view is the root of the whole window, so binding must follow setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonScanCodeActivity_ViewBinding(CommonScanCodeActivity target, View source) {
    this.target = target;

    // The scanner view must be a ZXingView, because the activity calls camera and flashlight
    // methods on it.
    target.zXingView = Utils.findRequiredViewAsType(source, R.id.common_scan_code_zxing, "field 'zXingView'", ZXingView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.common_scan_code_flash, "field 'linearLayout'", LinearLayout.class);
    target.flashImage = Utils.findRequiredViewAsType(source, R.id.common_scan_code_image, "field 'flashImage'", ImageView.class);
    target.flashTV = Utils.findRequiredViewAsType(source, R.id.common_scan_code_title, "field 'flashTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonScanCodeActivity target = this.target;
    // Calling unbind a second time throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingView = null;
    target.linearLayout = null;
    target.flashImage = null;
    target.flashTV = null;
  }
}
