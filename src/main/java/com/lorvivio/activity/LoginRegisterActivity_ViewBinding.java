/*
 * Binds LoginRegisterActivity's eight view fields by id from a source view and clears them again
 * on unbind. The one-argument constructor uses the activity window's decor view as that source.
 * findRequiredViewAsType looks up each id and casts the view, failing with the quoted field name
 * when the view is missing or of the wrong type.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class LoginRegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, which is how a second unbind is detected.
   */
  private LoginRegisterActivity target;

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginRegisterActivity_ViewBinding(LoginRegisterActivity target, View source) {
    this.target = target;

    // Each lookup needs its view to exist in the source, so the layout must already be set when
    // this runs.
    target.typeTV = Utils.findRequiredViewAsType(source, R.id.login_register_type, "field 'typeTV'", TextView.class);
    target.areaLL = Utils.findRequiredViewAsType(source, R.id.login_register_area, "field 'areaLL'", LinearLayout.class);
    target.codeTV = Utils.findRequiredViewAsType(source, R.id.login_register_code, "field 'codeTV'", TextView.class);
    target.accountET = Utils.findRequiredViewAsType(source, R.id.login_register_account, "field 'accountET'", EditText.class);
    target.accountClear = Utils.findRequiredViewAsType(source, R.id.login_register_account_clear, "field 'accountClear'", RelativeLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.login_register_next, "field 'nextBtn'", Button.class);
    target.changeBtn = Utils.findRequiredViewAsType(source, R.id.login_register_change, "field 'changeBtn'", LinearLayout.class);
    target.changeTV = Utils.findRequiredViewAsType(source, R.id.login_register_change_tv, "field 'changeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginRegisterActivity target = this.target;
    // unbind may run only once: the target is dropped before the fields are cleared, so any later
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTV = null;
    target.areaLL = null;
    target.codeTV = null;
    target.accountET = null;
    target.accountClear = null;
    target.nextBtn = null;
    target.changeBtn = null;
    target.changeTV = null;
  }
}
