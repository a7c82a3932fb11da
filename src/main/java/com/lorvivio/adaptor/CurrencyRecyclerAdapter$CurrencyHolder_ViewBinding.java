/*
 * Fills a currency row holder's two view fields by looking up the required title text view and
 * image view under the row's root view, and clears both fields again when unbound.
 */
package com.lorvivio.adaptor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class CurrencyRecyclerAdapter$CurrencyHolder_ViewBinding implements Unbinder {
  private CurrencyRecyclerAdapter.CurrencyHolder target;

  @UiThread
  public CurrencyRecyclerAdapter$CurrencyHolder_ViewBinding(
      CurrencyRecyclerAdapter.CurrencyHolder target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.currency_recycler_title, "field 'titleTV'", TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.currency_recycler_image, "field 'iconImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencyRecyclerAdapter.CurrencyHolder target = this.target;
    // The target is set to null by the first unbind, so a second call ends here with an exception
    // instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.iconImage = null;
  }
}
