/*
 * Connects MainFindFragment's @BindView fields to views found in an inflated layout, and clears
 * them again. The constructor looks up each id under source, and unbind sets every field and the
 * stored target to null.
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

public class MainFindFragment_ViewBinding implements Unbinder {
  private MainFindFragment target;

  @UiThread
  public MainFindFragment_ViewBinding(MainFindFragment target, View source) {
    this.target = target;

    // Each lookup throws with the field's name if the id is missing or the view has another type.
    target.faqIV = Utils.findRequiredViewAsType(source, R.id.fragment_main_faq, "field 'faqIV'", ImageView.class);
    target.helpTV = Utils.findRequiredViewAsType(source, R.id.fragment_main_help, "field 'helpTV'", TextView.class);
    target.footerStateLL = Utils.findRequiredViewAsType(source, R.id.xlistview_footer_state, "field 'footerStateLL'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.find_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFindFragment target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.faqIV = null;
    target.helpTV = null;
    target.footerStateLL = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
