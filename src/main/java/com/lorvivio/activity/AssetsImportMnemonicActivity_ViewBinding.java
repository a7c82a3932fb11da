/*
 * Binds the mnemonic text field and the import button to the activity's fields by id, searching
 * the window decor view unless another root is given, and nulls them on unbind. A missing id or a
 * wrong view class fails when the constructor runs.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class AssetsImportMnemonicActivity_ViewBinding implements Unbinder {
  private AssetsImportMnemonicActivity target;

  @UiThread
  public AssetsImportMnemonicActivity_ViewBinding(AssetsImportMnemonicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsImportMnemonicActivity_ViewBinding(AssetsImportMnemonicActivity target,
      View source) {
    this.target = target;

    target.mnemonicET = Utils.findRequiredViewAsType(source, R.id.assets_import_mnemonic_content, "field 'mnemonicET'", EditText.class);
    target.importBtn = Utils.findRequiredViewAsType(source, R.id.assets_import_mnemonic_import, "field 'importBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsImportMnemonicActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mnemonicET = null;
    target.importBtn = null;
  }
}
