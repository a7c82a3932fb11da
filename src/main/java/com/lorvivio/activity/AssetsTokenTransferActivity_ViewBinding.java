/*
 * Binds the four views of AssetsTokenTransferActivity to its fields and clears them again. The
 * constructor looks up each view by id under the given root, which by default is the window's
 * decor view, and unbind nulls the same four fields.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class AssetsTokenTransferActivity_ViewBinding implements Unbinder {
  private AssetsTokenTransferActivity target;

  @UiThread
  public AssetsTokenTransferActivity_ViewBinding(AssetsTokenTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsTokenTransferActivity_ViewBinding(AssetsTokenTransferActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has a different type, and
    // the quoted field text is used in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.assets_token_transfer_recycler, "field 'recyclerView'", RecyclerView.class);
    target.transferBtn = Utils.findRequiredViewAsType(source, R.id.assets_token_transfer_transfer, "field 'transferBtn'", Button.class);
    target.receiptBtn = Utils.findRequiredViewAsType(source, R.id.assets_token_transfer_receipt, "field 'receiptBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsTokenTransferActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.transferBtn = null;
    target.receiptBtn = null;
  }
}
