/*
 * Binds the backup row and the delete button of the wallet management screen into the activity,
 * and clears them on unbind. Both ids must be in the layout with the stated types.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class AssetsWalletManageActivity_ViewBinding implements Unbinder {
  private AssetsWalletManageActivity target;

  @UiThread
  public AssetsWalletManageActivity_ViewBinding(AssetsWalletManageActivity target) {
    // The decor view is the root of the whole window, so setContentView must have run before this
    // lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsWalletManageActivity_ViewBinding(AssetsWalletManageActivity target, View source) {
    this.target = target;

    target.buckupLL = Utils.findRequiredViewAsType(source, R.id.assets_wallet_manage_buckup, "field 'buckupLL'", LinearLayout.class);
    target.deleteBtn = Utils.findRequiredViewAsType(source, R.id.assets_wallet_manage_delete, "field 'deleteBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsWalletManageActivity target = this.target;
    // A second unbind throws, since target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.buckupLL = null;
    target.deleteBtn = null;
  }
}
