/*
 * Connects MainMineFragment's @BindView fields to views found in an inflated layout, and clears
 * them again. The constructor looks up each id under source. Each lookup throws with the field's
 * name if the view is missing or has another type, and unbind sets every field and the stored
 * target to null.
 */
package com.lorvivio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class MainMineFragment_ViewBinding implements Unbinder {
  private MainMineFragment target;

  @UiThread
  public MainMineFragment_ViewBinding(MainMineFragment target, View source) {
    this.target = target;

    target.loginFalse = Utils.findRequiredViewAsType(source, R.id.mine_login_false, "field 'loginFalse'", LinearLayout.class);
    target.loginTrue = Utils.findRequiredViewAsType(source, R.id.mine_login_true, "field 'loginTrue'", LinearLayout.class);
    target.avaterIV = Utils.findRequiredViewAsType(source, R.id.mine_avater, "field 'avaterIV'", ImageView.class);
    target.accountTV = Utils.findRequiredViewAsType(source, R.id.mine_account, "field 'accountTV'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.mine_name, "field 'nameTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mine_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMineFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginFalse = null;
    target.loginTrue = null;
    target.avaterIV = null;
    target.accountTV = null;
    target.nameTV = null;
    target.recyclerView = null;
  }
}
