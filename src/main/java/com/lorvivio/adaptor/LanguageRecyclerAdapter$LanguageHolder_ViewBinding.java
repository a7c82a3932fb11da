/*
 * Binds the title text and the check image of one language row to the LanguageHolder fields by id,
 * and clears both in unbind. A second unbind throws because the target reference is set to null
 * first.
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

public class LanguageRecyclerAdapter$LanguageHolder_ViewBinding implements Unbinder {
  private LanguageRecyclerAdapter.LanguageHolder target;

  @UiThread
  public LanguageRecyclerAdapter$LanguageHolder_ViewBinding(
      LanguageRecyclerAdapter.LanguageHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type makes this lookup throw when the holder is bound.
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.language_recycler_title, "field 'titleTV'", TextView.class);
    target.iconImage = Utils.findRequiredViewAsType(source, R.id.language_recycler_image, "field 'iconImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LanguageRecyclerAdapter.LanguageHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.iconImage = null;
  }
}
