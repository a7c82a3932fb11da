/*
 * Binds the fragment's view fields to views found by id in the inflated layout, and clears them
 * again on unbind. The constructor looks up fourteen fields by id with findRequiredViewAsType,
 * which fails with the quoted field name when a view is missing or of another type.
 * recyclerEthView is not bound here; the fragment assigns it itself.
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class MainAssetsFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings were already cleared.
   */
  private MainAssetsFragment target;

  @UiThread
  public MainAssetsFragment_ViewBinding(MainAssetsFragment target, View source) {
    this.target = target;

    target.walletFalse = Utils.findRequiredViewAsType(source, R.id.assets_wallet_false, "field 'walletFalse'", LinearLayout.class);
    target.walletTrue = Utils.findRequiredViewAsType(source, R.id.assets_wallet_true, "field 'walletTrue'", LinearLayout.class);
    target.createBtn = Utils.findRequiredViewAsType(source, R.id.assets_create, "field 'createBtn'", TextView.class);
    target.importBtn = Utils.findRequiredViewAsType(source, R.id.assets_import, "field 'importBtn'", TextView.class);
    target.rightBtn = Utils.findRequiredViewAsType(source, R.id.assets_host_right, "field 'rightBtn'", LinearLayout.class);
    target.walletTitleTV = Utils.findRequiredViewAsType(source, R.id.assets_host_wallet, "field 'walletTitleTV'", TextView.class);
    target.balanceTV = Utils.findRequiredViewAsType(source, R.id.assets_host_balance, "field 'balanceTV'", TextView.class);
    target.balanceTypeTV = Utils.findRequiredViewAsType(source, R.id.assets_host_balance_type, "field 'balanceTypeTV'", TextView.class);
    target.balanceEyeIV = Utils.findRequiredViewAsType(source, R.id.assets_host_balance_eye, "field 'balanceEyeIV'", ImageView.class);
    target.buttonLL = Utils.findRequiredViewAsType(source, R.id.assets_host_button, "field 'buttonLL'", LinearLayout.class);
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.assets_host_left_iv, "field 'imageIV'", ImageView.class);
    target.payTV = Utils.findRequiredViewAsType(source, R.id.assets_host_pay, "field 'payTV'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerTrueView = Utils.findRequiredViewAsType(source, R.id.assets_recycler_true, "field 'recyclerTrueView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainAssetsFragment target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's null checks on balanceTV, recyclerTrueView,
    // walletFalse and walletTrue detect once the views are gone.
    target.walletFalse = null;
    target.walletTrue = null;
    target.createBtn = null;
    target.importBtn = null;
    target.rightBtn = null;
    target.walletTitleTV = null;
    target.balanceTV = null;
    target.balanceTypeTV = null;
    target.balanceEyeIV = null;
    target.buttonLL = null;
    target.imageIV = null;
    target.payTV = null;
    target.refreshLayout = null;
    target.recyclerTrueView = null;
  }
}
