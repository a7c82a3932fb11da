/*
 * Binds the scan screen's four views to the activity's package-visible fields. The constructor
 * finds each view by id in the given root and fails if one is missing or of the wrong type; unbind
 * clears the fields again.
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

public class AssetsScanTransferActivity_ViewBinding implements Unbinder {
  private AssetsScanTransferActivity target;

  @UiThread
  public AssetsScanTransferActivity_ViewBinding(AssetsScanTransferActivity target) {
    // The root defaults to the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsScanTransferActivity_ViewBinding(AssetsScanTransferActivity target, View source) {
    this.target = target;

    target.zXingView = Utils.findRequiredViewAsType(source, R.id.assets_scan_transfer_zxing, "field 'zXingView'", ZXingView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.assets_scan_transfer_flash, "field 'linearLayout'", LinearLayout.class);
    target.flashImage = Utils.findRequiredViewAsType(source, R.id.assets_scan_transfer_image, "field 'flashImage'", ImageView.class);
    target.flashTV = Utils.findRequiredViewAsType(source, R.id.assets_scan_transfer_title, "field 'flashTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsScanTransferActivity target = this.target;
    // Unbinding can happen once only; a second call throws because the target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zXingView = null;
    target.linearLayout = null;
    target.flashImage = null;
    target.flashTV = null;
  }
}
