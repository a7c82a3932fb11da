/*
 * Wires AssetsScanPayActivity's four view fields to the views with matching ids, in the form
 * ButterKnife.bind uses, searching the decor view when only the activity is given. A missing id or
 * a wrong view type makes findRequiredViewAsType fail, naming the field. unbind clears the four
 * fields and the target.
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

public class AssetsScanPayActivity_ViewBinding implements Unbinder {
  private AssetsScanPayActivity target;

  @UiThread
  public AssetsScanPayActivity_ViewBinding(AssetsScanPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsScanPayActivity_ViewBinding(AssetsScanPayActivity target, View source) {
    this.target = target;

    target.zXingView = Utils.findRequiredViewAsType(source, R.id.assets_scan_pay_zxing, "field 'zXingView'", ZXingView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.assets_scan_pay_flash, "field 'linearLayout'", LinearLayout.class);
    target.flashImage = Utils.findRequiredViewAsType(source, R.id.assets_scan_pay_image, "field 'flashImage'", ImageView.class);
    target.flashTV = Utils.findRequiredViewAsType(source, R.id.assets_scan_pay_title, "field 'flashTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsScanPayActivity target = this.target;
    // A second unbind throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingView = null;
    target.linearLayout = null;
    target.flashImage = null;
    target.flashTV = null;
  }
}
