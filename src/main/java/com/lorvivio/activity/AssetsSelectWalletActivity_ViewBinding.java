/*
 * Binds the create and import buttons of the wallet-choice screen to the activity's fields by id,
 * failing if either is missing or is not a TextView, and sets both to null on unbind.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class AssetsSelectWalletActivity_ViewBinding implements Unbinder {
  private AssetsSelectWalletActivity target;

  @UiThread
  public AssetsSelectWalletActivity_ViewBinding(AssetsSelectWalletActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsSelectWalletActivity_ViewBinding(AssetsSelectWalletActivity target, View source) {
    this.target = target;

    target.createBtn = Utils.findRequiredViewAsType(source, R.id.assets_select_create, "field 'createBtn'", TextView.class);
    target.importBtn = Utils.findRequiredViewAsType(source, R.id.assets_select_import, "field 'importBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsSelectWalletActivity target = this.target;
    // Unbinding is allowed once only; a repeated call throws instead of nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createBtn = null;
    target.importBtn = null;
  }
}
