/*
 * Wires AssetsReceiptActivity's twelve view fields to the views with matching ids, in the form
 * ButterKnife.bind uses. The one-argument constructor searches the activity window's decor view,
 * so setContentView must already have run. findRequiredViewAsType fails if an id is absent or the
 * view has a different type, and the quoted field name appears in that error. unbind clears every
 * field and the target reference.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class AssetsReceiptActivity_ViewBinding implements Unbinder {
  private AssetsReceiptActivity target;

  @UiThread
  public AssetsReceiptActivity_ViewBinding(AssetsReceiptActivity target) {
    // The decor view is the root of the whole window, so every id from the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsReceiptActivity_ViewBinding(AssetsReceiptActivity target, View source) {
    this.target = target;

    target.scanTitleTV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_tips2, "field 'scanTitleTV'", TextView.class);
    target.qrIV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_qr, "field 'qrIV'", ImageView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_amount, "field 'amountTV'", TextView.class);
    target.setValueTV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_value, "field 'setValueTV'", TextView.class);
    target.saveImageTV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_pic, "field 'saveImageTV'", TextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_addr, "field 'addressTV'", TextView.class);
    target.copyBtn = Utils.findRequiredViewAsType(source, R.id.assets_receipt_copy_addr, "field 'copyBtn'", Button.class);
    target.shareLL = Utils.findRequiredViewAsType(source, R.id.assets_receipt_share_pic, "field 'shareLL'", LinearLayout.class);
    target.scanTitleShareTV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_share_tips, "field 'scanTitleShareTV'", TextView.class);
    target.qrShareIV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_share_qr, "field 'qrShareIV'", ImageView.class);
    target.amountShareTV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_share_amount, "field 'amountShareTV'", TextView.class);
    target.addressShareTV = Utils.findRequiredViewAsType(source, R.id.assets_receipt_share_addr, "field 'addressShareTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsReceiptActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, AssetsReceiptActivity's null checks on qrIV and qrShareIV skip any QR bitmap
    // that arrives late.
    target.scanTitleTV = null;
    target.qrIV = null;
    target.amountTV = null;
    target.setValueTV = null;
    target.saveImageTV = null;
    target.addressTV = null;
    target.copyBtn = null;
    target.shareLL = null;
    target.scanTitleShareTV = null;
    target.qrShareIV = null;
    target.amountShareTV = null;
    target.addressShareTV = null;
  }
}
