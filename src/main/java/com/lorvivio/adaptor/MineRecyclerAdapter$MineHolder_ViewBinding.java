/*
 * Connects the three views of one settings row to a MineHolder and later detaches them. The
 * constructor looks up each view by id in the row and casts it to its type, and ButterKnife's
 * Utils throws if a view is missing. unbind clears the holder's fields and the stored target, so
 * it works only once per binding.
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

public class MineRecyclerAdapter$MineHolder_ViewBinding implements Unbinder {
  private MineRecyclerAdapter.MineHolder target;

  @UiThread
  public MineRecyclerAdapter$MineHolder_ViewBinding(MineRecyclerAdapter.MineHolder target,
      View source) {
    this.target = target;

    target.iconImage = Utils.findRequiredViewAsType(source, R.id.mine_recycler_icon, "field 'iconImage'", ImageView.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.mine_recycler_title, "field 'titleTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.mine_recycler_content, "field 'contentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRecyclerAdapter.MineHolder target = this.target;
    // A second unbind finds target already null and fails loudly rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iconImage = null;
    target.titleTV = null;
    target.contentTV = null;
  }
}
