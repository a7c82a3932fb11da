/*
 * Connects LoginCodeActivity's five annotated view fields to views looked up by id, and releases
 * them again. The one-argument constructor searches the activity's decor view, and the
 * two-argument form searches any given root. Each lookup throws if the id is missing or the view
 * is of another type. unbind clears the fields and fails on a second call.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;
import com.lorvivio.view.CodeLayout;

public class LoginCodeActivity_ViewBinding implements Unbinder {
  private LoginCodeActivity target;

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginCodeActivity_ViewBinding(LoginCodeActivity target, View source) {
    this.target = target;

    target.typeTV = Utils.findRequiredViewAsType(source, R.id.login_code_type, "field 'typeTV'", TextView.class);
    target.tipTV = Utils.findRequiredViewAsType(source, R.id.login_code_tip, "field 'tipTV'", TextView.class);
    target.accountTV = Utils.findRequiredViewAsType(source, R.id.login_code_account, "field 'accountTV'", TextView.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.login_code_code, "field 'codeLayout'", CodeLayout.class);
    target.resendBtn = Utils.findRequiredViewAsType(source, R.id.login_code_resend, "field 'resendBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginCodeActivity target = this.target;
    // The target is set to null before the fields are cleared, so a second unbind is detected
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.typeTV = null;
    target.tipTV = null;
    target.accountTV = null;
    target.codeLayout = null;
    target.resendBtn = null;
  }
}
