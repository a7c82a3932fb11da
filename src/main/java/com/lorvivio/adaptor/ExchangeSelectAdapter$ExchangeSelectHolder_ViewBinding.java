/*
 * Wires the three views of one exchange-select row into the holder's fields by resource id, and
 * clears them again in unbind. The constructor fills the fields. Unbind may run only once per
 * instance because it nulls the stored target first and throws on a second call.
 */
package com.lorvivio.adaptor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class ExchangeSelectAdapter$ExchangeSelectHolder_ViewBinding implements Unbinder {
  private ExchangeSelectAdapter.ExchangeSelectHolder target;

  @UiThread
  public ExchangeSelectAdapter$ExchangeSelectHolder_ViewBinding(
      ExchangeSelectAdapter.ExchangeSelectHolder target, View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view has another
    // type. The quoted text names the field in that error, so the layout and these types must stay
    // in step.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_exchange_select_ll, "field 'linearLayout'", LinearLayout.class);
    target.coinTV = Utils.findRequiredViewAsType(source, R.id.item_exchange_select_coin, "field 'coinTV'", TextView.class);
    target.balanceTV = Utils.findRequiredViewAsType(source, R.id.item_exchange_select_balance, "field 'balanceTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeSelectAdapter.ExchangeSelectHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes a repeated unbind fail at the check
    // above.
    this.target = null;

    target.linearLayout = null;
    target.coinTV = null;
    target.balanceTV = null;
  }
}
