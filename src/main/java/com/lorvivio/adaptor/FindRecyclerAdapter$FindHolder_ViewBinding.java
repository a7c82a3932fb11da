/*
 * Looks up the four views of one find row in the inflated item view and stores them on the
 * FindHolder: container, icon, title and subtitle. Unbind nulls them later. It drops its own
 * target reference first, so a second unbind throws IllegalStateException instead of touching a
 * released holder.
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

public class FindRecyclerAdapter$FindHolder_ViewBinding implements Unbinder {
  private FindRecyclerAdapter.FindHolder target;

  @UiThread
  public FindRecyclerAdapter$FindHolder_ViewBinding(FindRecyclerAdapter.FindHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view has another type, so the
    // layout and these field types must match.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_find_dapp_item, "field 'linearLayout'", LinearLayout.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.find_recycler_icon, "field 'iconImage'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.find_recycler_title, "field 'titleTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.find_recycler_subtitle, "field 'subtitleTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindRecyclerAdapter.FindHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.iconImage = null;
    target.titleTV = null;
    target.subtitleTV = null;
  }
}
