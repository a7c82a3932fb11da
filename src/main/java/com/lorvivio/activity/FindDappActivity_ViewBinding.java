/*
 * Binds six views of a FindDappActivity into its fields from a view tree: a web view, the
 * navigation bar frame, a share layout, a QR image and two text views. unbind clears them again.
 * Each binding can be cleared only once.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class FindDappActivity_ViewBinding implements Unbinder {
  private FindDappActivity target;

  @UiThread
  public FindDappActivity_ViewBinding(FindDappActivity target) {
    // The decor view covers the whole window, so this constructor only works after the activity's
    // content view is set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindDappActivity_ViewBinding(FindDappActivity target, View source) {
    this.target = target;

    // Each lookup is required. If the id is missing or the view is of another type, ButterKnife
    // throws, and the quoted field name appears in its message, so the field is never left null
    // here.
    target.webview = Utils.findRequiredViewAsType(source, R.id.find_dapp_webview, "field 'webview'", WebView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.include_common_navibar, "field 'frameLayout'", FrameLayout.class);
    target.shareLL = Utils.findRequiredViewAsType(source, R.id.find_dapp_share_pic, "field 'shareLL'", LinearLayout.class);
    target.shareIV = Utils.findRequiredViewAsType(source, R.id.find_dapp_share_qr, "field 'shareIV'", ImageView.class);
    target.nicknameTV = Utils.findRequiredViewAsType(source, R.id.find_share_nickname, "field 'nicknameTV'", TextView.class);
    target.codeTV = Utils.findRequiredViewAsType(source, R.id.find_share_code, "field 'codeTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindDappActivity target = this.target;
    // The target reference is the only state, so a second unbind throws instead of passing
    // quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
    target.frameLayout = null;
    target.shareLL = null;
    target.shareIV = null;
    target.nicknameTV = null;
    target.codeTV = null;
  }
}
