/*
 * Connects LoginForgetActivity's seven annotated view fields to views found by id, and clears them
 * again. The one-argument constructor searches from the activity's decor view, and the other
 * accepts any root view. A missing id or a view of another class makes the lookup throw, so the
 * layout must contain all seven. unbind sets the target to null before clearing the fields, so a
 * second call fails with IllegalStateException.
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

public class LoginForgetActivity_ViewBinding implements Unbinder {
  private LoginForgetActivity target;

  @UiThread
  public LoginForgetActivity_ViewBinding(LoginForgetActivity target) {
    // This is the form used when a whole activity is bound, as ButterKnife.bind(this) does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginForgetActivity_ViewBinding(LoginForgetActivity target, View source) {
    this.target = target;

    target.titleTV = Utils.findRequiredViewAsType(source, R.id.login_forget_title, "field 'titleTV'", TextView.class);
    target.areaLL = Utils.findRequiredViewAsType(source, R.id.login_forget_area, "field 'areaLL'", LinearLayout.class);
    target.codeTV = Utils.findRequiredViewAsType(source, R.id.login_forget_code, "field 'codeTV'", TextView.class);
    // accountET must be an EditText, because the activity adds its text watcher to it.
    target.accountET = Utils.findRequiredViewAsType(source, R.id.login_forget_account, "field 'accountET'", EditText.class);
    target.accountClear = Utils.findRequiredViewAsType(source, R.id.login_forget_account_clear, "field 'accountClear'", RelativeLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.login_forget_next, "field 'nextBtn'", Button.class);
    target.changeTV = Utils.findRequiredViewAsType(source, R.id.login_forget_change, "field 'changeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.areaLL = null;
    target.codeTV = null;
    target.accountET = null;
    target.accountClear = null;
    target.nextBtn = null;
    target.changeTV = null;
  }
}
