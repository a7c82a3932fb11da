/*
 * Butter Knife view binding for the payment finish screen. The constructor resolves the seven
 * views by id under the given root and stores them in the activity's fields, and
 * findRequiredViewAsType fails at once when a view is missing or has another type. unbind clears
 * the same seven fields.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class AssetsPaymentFinishActivity_ViewBinding implements Unbinder {
  private AssetsPaymentFinishActivity target;

  @UiThread
  public AssetsPaymentFinishActivity_ViewBinding(AssetsPaymentFinishActivity target) {
    // Without an explicit root, the lookup runs under the window's decor view, which covers the
    // activity's whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsPaymentFinishActivity_ViewBinding(AssetsPaymentFinishActivity target, View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.assets_payment_finish_icon, "field 'iconImage'", ImageView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.assets_payment_finish_amount, "field 'amountTV'", TextView.class);
    target.ustdTV = Utils.findRequiredViewAsType(source, R.id.assets_payment_finish_ustd, "field 'ustdTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.assets_payment_finish_status, "field 'statusTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.assets_payment_finish_time, "field 'timeTV'", TextView.class);
    target.shopTV = Utils.findRequiredViewAsType(source, R.id.assets_payment_finish_shop, "field 'shopTV'", TextView.class);
    target.transferTV = Utils.findRequiredViewAsType(source, R.id.assets_payment_finish_transfer, "field 'transferTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsPaymentFinishActivity target = this.target;
    // target is nulled first, so any later unbind call throws instead of clearing the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no reference to any of the bound views.
    target.iconImage = null;
    target.amountTV = null;
    target.ustdTV = null;
    target.statusTV = null;
    target.timeTV = null;
    target.shopTV = null;
    target.transferTV = null;
  }
}
