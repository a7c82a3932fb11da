/*
 * Looks up MineUserInfoActivity's account and nickname labels, its nickname row and its logout
 * button by id, and stores them in the activity's fields. unbind nulls those four fields and drops
 * the target. The one-argument form binds against the window's decor view.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class MineUserInfoActivity_ViewBinding implements Unbinder {
  private MineUserInfoActivity target;

  @UiThread
  public MineUserInfoActivity_ViewBinding(MineUserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineUserInfoActivity_ViewBinding(MineUserInfoActivity target, View source) {
    this.target = target;

    // A missing view, or one of another class, fails here with the quoted field name in the error.
    target.accountTV = Utils.findRequiredViewAsType(source, R.id.mine_userinfo_account, "field 'accountTV'", TextView.class);
    target.nicknameTV = Utils.findRequiredViewAsType(source, R.id.mine_userinfo_nickname, "field 'nicknameTV'", TextView.class);
    target.changeBtn = Utils.findRequiredViewAsType(source, R.id.mine_userinfo_changenick, "field 'changeBtn'", LinearLayout.class);
    target.logoutBtn = Utils.findRequiredViewAsType(source, R.id.mine_userinfo_logout, "field 'logoutBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUserInfoActivity target = this.target;
    // The target is cleared first so that a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountTV = null;
    target.nicknameTV = null;
    target.changeBtn = null;
    target.logoutBtn = null;
  }
}
