/*
 * Binds the coin list's RecyclerView to the activity field by id and clears it on unbind. The
 * lookup fails if the view is missing or is not a RecyclerView.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class AssetsSearchTokenActivity_ViewBinding implements Unbinder {
  private AssetsSearchTokenActivity target;

  @UiThread
  public AssetsSearchTokenActivity_ViewBinding(AssetsSearchTokenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsSearchTokenActivity_ViewBinding(AssetsSearchTokenActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.assets_search_token_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsSearchTokenActivity target = this.target;
    // A second unbind throws, because the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
