/*
 * Binds the header row's amount, price and help views to the holder's fields by id, and clears
 * them again in unbind.
 */
package com.lorvivio.adaptor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class TokenTransferAdapter$TokenTransferHeaderHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it is set to null on unbind, so a second unbind is caught.
   */
  private TokenTransferAdapter.TokenTransferHeaderHolder target;

  @UiThread
  public TokenTransferAdapter$TokenTransferHeaderHolder_ViewBinding(TokenTransferAdapter.TokenTransferHeaderHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted name only labels that error.
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.assets_token_transfer_amount, "field 'amountTV'", TextView.class);
    target.priceTV = Utils.findRequiredViewAsType(source, R.id.assets_token_transfer_price, "field 'priceTV'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.assets_token_transfer_help, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TokenTransferAdapter.TokenTransferHeaderHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTV = null;
    target.priceTV = null;
    target.relativeLayout = null;
  }
}
