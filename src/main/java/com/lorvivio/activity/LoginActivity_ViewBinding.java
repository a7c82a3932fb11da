/*
 * Looks up eight login-screen views by id and assigns them to the fields of LoginActivity, then
 * clears those fields on unbind. Every lookup is required, so a missing or mistyped view makes
 * binding fail at once rather than leaving a null field. ButterKnife.bind in LoginActivity.init
 * relies on these ids existing in activity_login.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // This delegates to the two-argument constructor with the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.accountET = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'accountET'", EditText.class);
    target.accountClear = Utils.findRequiredViewAsType(source, R.id.login_account_clear, "field 'accountClear'", RelativeLayout.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'passwordET'", EditText.class);
    target.passwordClear = Utils.findRequiredViewAsType(source, R.id.login_password_clear, "field 'passwordClear'", RelativeLayout.class);
    // The click target and the icon are separate views: clicks land on the layout, while the image
    // view holds the icon and the selected state the toggle reads.
    target.passwordShow = Utils.findRequiredViewAsType(source, R.id.login_password_show, "field 'passwordShow'", RelativeLayout.class);
    target.showIV = Utils.findRequiredViewAsType(source, R.id.login_password_show_iv, "field 'showIV'", ImageView.class);
    target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_login, "field 'loginBtn'", Button.class);
    target.forgetBtn = Utils.findRequiredViewAsType(source, R.id.login_forget, "field 'forgetBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the target was already cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountET = null;
    target.accountClear = null;
    target.passwordET = null;
    target.passwordClear = null;
    target.passwordShow = null;
    target.showIV = null;
    target.loginBtn = null;
    target.forgetBtn = null;
  }
}
