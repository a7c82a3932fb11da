/*
 * Binds the footer, the refresh layout and the recycler of LoginAreaSelectActivity from a view
 * tree into its fields, and clears them on unbind.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class LoginAreaSelectActivity_ViewBinding implements Unbinder {
  private LoginAreaSelectActivity target;

  @UiThread
  public LoginAreaSelectActivity_ViewBinding(LoginAreaSelectActivity target) {
    // The decor view is searched, so binding must follow setContentView, as
    // LoginAreaSelectActivity.init does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAreaSelectActivity_ViewBinding(LoginAreaSelectActivity target, View source) {
    this.target = target;

    target.footerStateLL = Utils.findRequiredViewAsType(source, R.id.xlistview_footer_state, "field 'footerStateLL'", LinearLayout.class);
    // RefreshLayout is an interface type, so the found view must implement it or the required
    // lookup throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.login_area_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAreaSelectActivity target = this.target;
    // Clearing the target first makes a repeated unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerStateLL = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
