/*
 * Connects the icon, name, count and amount views of one token row to a SearchTokenHolder and
 * later detaches them. The constructor finds each view by id in the row and casts it to its type,
 * and ButterKnife's Utils throws if any view is missing. unbind nulls the four holder fields and
 * the stored target, so a second call throws.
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

public class SearchTokenAdapter$SearchTokenHolder_ViewBinding implements Unbinder {
  private SearchTokenAdapter.SearchTokenHolder target;

  @UiThread
  public SearchTokenAdapter$SearchTokenHolder_ViewBinding(SearchTokenAdapter.SearchTokenHolder target,
      View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.search_token_image, "field 'iconImage'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.search_token_name, "field 'nameTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.search_token_count, "field 'countTV'", TextView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.search_token_amount, "field 'amountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchTokenAdapter.SearchTokenHolder target = this.target;
    // The null target marks bindings already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.nameTV = null;
    target.countTV = null;
    target.amountTV = null;
  }
}
