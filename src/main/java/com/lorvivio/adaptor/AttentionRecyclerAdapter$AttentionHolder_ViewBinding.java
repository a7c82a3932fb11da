/*
 * Binds the three views of one follow-us row to an AttentionHolder's fields by id and sets them to
 * null on unbind; a second unbind call throws IllegalStateException.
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

public class AttentionRecyclerAdapter$AttentionHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the second-call check tests for exactly this state.
   */
  private AttentionRecyclerAdapter.AttentionHolder target;

  @UiThread
  public AttentionRecyclerAdapter$AttentionHolder_ViewBinding(
      AttentionRecyclerAdapter.AttentionHolder target, View source) {
    this.target = target;

    // Each id must exist in source with a matching view type, or the lookup fails with the quoted
    // field name in its message.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.attention_recycler_item, "field 'linearLayout'", LinearLayout.class);
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.attention_recycler_title, "field 'titleTV'", TextView.class);
    target.contentTV = Utils.findRequiredViewAsType(source, R.id.attention_recycler_content, "field 'contentTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttentionRecyclerAdapter.AttentionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.titleTV = null;
    target.contentTV = null;
  }
}
