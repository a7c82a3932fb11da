/*
 * Binds the record screen's list, refresh layout and footer state view to the activity's fields by
 * id, and clears them on unbind. The lookups run in the constructor, against the window decor view
 * unless another root is given, and a missing id or a wrong view class fails there.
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

public class AssetsExchangeRecordActivity_ViewBinding implements Unbinder {
  private AssetsExchangeRecordActivity target;

  @UiThread
  public AssetsExchangeRecordActivity_ViewBinding(AssetsExchangeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsExchangeRecordActivity_ViewBinding(AssetsExchangeRecordActivity target,
      View source) {
    this.target = target;

    // The class passed here must match the view in the layout, a LinearLayout.
    target.footerStateLL = Utils.findRequiredViewAsType(source, R.id.xlistview_footer_state, "field 'footerStateLL'", LinearLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.assets_exchange_record_recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsExchangeRecordActivity target = this.target;
    // unbind may run only once; because the target was nulled, a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.footerStateLL = null;
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
