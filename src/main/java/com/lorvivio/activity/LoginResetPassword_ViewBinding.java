/*
 * Binds LoginResetPassword's five view fields from the activity's decor view, or from a given
 * source view, and clears them again on unbind. Each lookup fails with the quoted field name when
 * its id is missing or the view has the wrong type.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class LoginResetPassword_ViewBinding implements Unbinder {
  private LoginResetPassword target;

  @UiThread
  public LoginResetPassword_ViewBinding(LoginResetPassword target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginResetPassword_ViewBinding(LoginResetPassword target, View source) {
    this.target = target;

    // All five views must exist in the source, so the layout must already be set when this runs.
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.login_resetpassword_password, "field 'etPassword'", EditText.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.login_resetpassword_clear, "field 'clearBtn'", RelativeLayout.class);
    target.showBtn = Utils.findRequiredViewAsType(source, R.id.login_resetpassword_show, "field 'showBtn'", RelativeLayout.class);
    target.showIV = Utils.findRequiredViewAsType(source, R.id.login_resetpassword_show_iv, "field 'showIV'", ImageView.class);
    target.registerBtn = Utils.findRequiredViewAsType(source, R.id.login_resetpassword_register, "field 'registerBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginResetPassword target = this.target;
    // unbind may run only once: the target is nulled before the fields, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPassword = null;
    target.clearBtn = null;
    target.showBtn = null;
    target.showIV = null;
    target.registerBtn = null;
  }
}
