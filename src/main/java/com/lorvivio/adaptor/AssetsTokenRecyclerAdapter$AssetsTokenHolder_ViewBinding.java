/*
 * Wires the views of one token row into an AssetsTokenHolder's fields by resource id, and clears
 * them again on unbind so the holder stops referencing the row's views. The constructor runs once
 * with the row view as source. After that, unbind may be called once, and a second call throws.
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

public class AssetsTokenRecyclerAdapter$AssetsTokenHolder_ViewBinding implements Unbinder {
  /**
   * Holder being bound; unbind sets it to null, and that null also marks the bindings as already
   * cleared.
   */
  private AssetsTokenRecyclerAdapter.AssetsTokenHolder target;

  @UiThread
  public AssetsTokenRecyclerAdapter$AssetsTokenHolder_ViewBinding(
      AssetsTokenRecyclerAdapter.AssetsTokenHolder target, View source) {
    this.target = target;

    // Each lookup searches the source view tree for the id; the quoted field name only feeds the
    // error raised when a required view is missing or has the wrong type.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.assets_token, "field 'linearLayout'", LinearLayout.class);
    target.upView = Utils.findRequiredView(source, R.id.assets_token_upview, "field 'upView'");
    target.tokenImage = Utils.findRequiredViewAsType(source, R.id.assets_token_image, "field 'tokenImage'", ImageView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.assets_token_name, "field 'nameTV'", TextView.class);
    target.unitTV = Utils.findRequiredViewAsType(source, R.id.assets_token_unit, "field 'unitTV'", TextView.class);
    target.countTV = Utils.findRequiredViewAsType(source, R.id.assets_token_count, "field 'countTV'", TextView.class);
    target.amountTV = Utils.findRequiredViewAsType(source, R.id.assets_token_amount, "field 'amountTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsTokenRecyclerAdapter.AssetsTokenHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.upView = null;
    target.tokenImage = null;
    target.nameTV = null;
    target.unitTV = null;
    target.countTV = null;
    target.amountTV = null;
  }
}
