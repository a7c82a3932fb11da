/*
 * Looks up the finish screen's nine views by resource id and stores them in the activity's fields,
 * then clears those fields again on unbind. The one-argument constructor searches the activity's
 * window decor view, and the two-argument one searches any given root, so the layout must already
 * be set when either runs. unbind may run only once; after it, the activity no longer holds these
 * views.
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

public class AssetsExchangeFinishActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets this to null so that a second call can be
   * detected.
   */
  private AssetsExchangeFinishActivity target;

  @UiThread
  public AssetsExchangeFinishActivity_ViewBinding(AssetsExchangeFinishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsExchangeFinishActivity_ViewBinding(AssetsExchangeFinishActivity target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or the view is not of the
    // given class; the quoted text names the field in that error.
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.assets_exchange_finish_icon, "field 'iconImage'", ImageView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_finish_amount, "field 'amountTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_finish_status, "field 'statusTV'", TextView.class);
    target.tipTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_finish_tip, "field 'tipTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_finish_time, "field 'timeTV'", TextView.class);
    target.receiptTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_finish_receipt, "field 'receiptTV'", TextView.class);
    target.gasTypeTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_finish_gas_type, "field 'gasTypeTV'", TextView.class);
    target.gasTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_finish_gas, "field 'gasTV'", TextView.class);
    target.transferTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_finish_transfer, "field 'transferTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsExchangeFinishActivity target = this.target;
    // A second unbind finds null here and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.amountTV = null;
    target.statusTV = null;
    target.tipTV = null;
    target.timeTV = null;
    target.receiptTV = null;
    target.gasTypeTV = null;
    target.gasTV = null;
    target.transferTV = null;
  }
}
