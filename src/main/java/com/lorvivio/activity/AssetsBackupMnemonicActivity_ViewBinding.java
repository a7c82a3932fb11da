/*
 * Connects AssetsBackupMnemonicActivity's two view fields to its inflated layout on construction
 * and clears them again on unbind.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;
import com.lorvivio.view.MnemonicBoxLayout;

/**
 * View binder for AssetsBackupMnemonicActivity: the mnemonic box and the Next button.
 */
public class AssetsBackupMnemonicActivity_ViewBinding implements Unbinder {
  private AssetsBackupMnemonicActivity target;

  @UiThread
  public AssetsBackupMnemonicActivity_ViewBinding(AssetsBackupMnemonicActivity target) {
    // The decor view holds the layout only once setContentView has run, so this constructor must
    // come after it, as in the activity's init.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsBackupMnemonicActivity_ViewBinding(AssetsBackupMnemonicActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the layout or the view is not of
    // the given class.
    target.mnemonicBox = Utils.findRequiredViewAsType(source, R.id.assets_backup_mnemonic_box, "field 'mnemonicBox'", MnemonicBoxLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.assets_backup_mnemonic_next, "field 'nextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsBackupMnemonicActivity target = this.target;
    // Unbinding twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mnemonicBox = null;
    target.nextBtn = null;
  }
}
