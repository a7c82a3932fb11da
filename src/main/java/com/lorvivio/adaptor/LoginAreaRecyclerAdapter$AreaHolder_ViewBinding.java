/*
 * Fills the container, country name and area code fields of one AreaHolder from the inflated row
 * by resource id, and releases them in unbind. Unbind may be called at most once: it clears its
 * own target first and throws IllegalStateException if it finds it already cleared.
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

public class LoginAreaRecyclerAdapter$AreaHolder_ViewBinding implements Unbinder {
  private LoginAreaRecyclerAdapter.AreaHolder target;

  @UiThread
  public LoginAreaRecyclerAdapter$AreaHolder_ViewBinding(LoginAreaRecyclerAdapter.AreaHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the requested type.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.login_area_linearlayout, "field 'linearLayout'", LinearLayout.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.login_area_name, "field 'nameTV'", TextView.class);
    target.codeTV = Utils.findRequiredViewAsType(source, R.id.login_area_code, "field 'codeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAreaRecyclerAdapter.AreaHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearLayout = null;
    target.nameTV = null;
    target.codeTV = null;
  }
}
