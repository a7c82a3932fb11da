/*
 * Butter Knife view binding for the payment screen. The two-argument constructor looks up each of
 * the five views by id under the given root and writes it into the matching activity field, and
 * findRequiredViewAsType fails when a view is missing or of another type. unbind clears the same
 * fields.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class AssetsPaymentActivity_ViewBinding implements Unbinder {
  private AssetsPaymentActivity target;

  @UiThread
  public AssetsPaymentActivity_ViewBinding(AssetsPaymentActivity target) {
    // With no root given, the window's decor view is searched, which holds the activity's whole
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsPaymentActivity_ViewBinding(AssetsPaymentActivity target, View source) {
    this.target = target;

    target.iconIV = Utils.findRequiredViewAsType(source, R.id.assets_payment_icon, "field 'iconIV'", ImageView.class);
    target.shopTV = Utils.findRequiredViewAsType(source, R.id.assets_payment_shop, "field 'shopTV'", TextView.class);
    target.coinTV = Utils.findRequiredViewAsType(source, R.id.assets_payment_coin, "field 'coinTV'", TextView.class);
    target.amountET = Utils.findRequiredViewAsType(source, R.id.assets_payment_amount, "field 'amountET'", EditText.class);
    target.paymentBtn = Utils.findRequiredViewAsType(source, R.id.assets_payment_pay, "field 'paymentBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsPaymentActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconIV = null;
    target.shopTV = null;
    target.coinTV = null;
    target.amountET = null;
    target.paymentBtn = null;
  }
}
