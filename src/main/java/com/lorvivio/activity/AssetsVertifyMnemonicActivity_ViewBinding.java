/*
 * Binds the mnemonic display box, the verify box and the error text onto an
 * AssetsVertifyMnemonicActivity, and nulls them on unbind. A second unbind throws, because the
 * target is cleared first.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;
import com.lorvivio.view.MnemonicBoxLayout;
import com.lorvivio.view.MnemonicVertifyBoxLayout;

public class AssetsVertifyMnemonicActivity_ViewBinding implements Unbinder {
  private AssetsVertifyMnemonicActivity target;

  @UiThread
  public AssetsVertifyMnemonicActivity_ViewBinding(AssetsVertifyMnemonicActivity target) {
    // Searches the whole window, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsVertifyMnemonicActivity_ViewBinding(AssetsVertifyMnemonicActivity target, View source) {
    this.target = target;

    // The custom layout classes must match the XML, or findRequiredViewAsType throws at bind time.
    target.mBox = Utils.findRequiredViewAsType(source, R.id.mnemonic_box, "field 'mBox'", MnemonicBoxLayout.class);
    target.vmBox = Utils.findRequiredViewAsType(source, R.id.vm_box, "field 'vmBox'", MnemonicVertifyBoxLayout.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsVertifyMnemonicActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBox = null;
    target.vmBox = null;
    target.tvError = null;
  }
}
