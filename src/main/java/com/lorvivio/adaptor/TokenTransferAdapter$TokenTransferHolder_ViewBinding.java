/*
 * Fills the six view fields of the transfer row holder by looking up each id in the row view, and
 * empties them in unbind so the holder no longer refers to those views. The constructor runs on
 * the UI thread when the holder binds, and unbind can run only once.
 */
package com.lorvivio.adaptor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class TokenTransferAdapter$TokenTransferHolder_ViewBinding implements Unbinder {
  private TokenTransferAdapter.TokenTransferHolder target;

  @UiThread
  public TokenTransferAdapter$TokenTransferHolder_ViewBinding(TokenTransferAdapter.TokenTransferHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or holds a different view type, so
    // the layout and these ids must match.
    target.itemLL = Utils.findRequiredViewAsType(source, R.id.item_token_transfer_item, "field 'itemLL'", LinearLayout.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.item_token_transfer_icon, "field 'iconImage'", ImageView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.item_token_transfer_address, "field 'addressTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.item_token_transfer_time, "field 'timeTV'", TextView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.item_token_transfer_amount, "field 'amountTV'", TextView.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.item_token_transfer_status, "field 'statusTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenTransferAdapter.TokenTransferHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind throw instead of nulling the fields twice.
    this.target = null;

    target.itemLL = null;
    target.iconImage = null;
    target.addressTV = null;
    target.timeTV = null;
    target.amountTV = null;
    target.statusTV = null;
  }
}
