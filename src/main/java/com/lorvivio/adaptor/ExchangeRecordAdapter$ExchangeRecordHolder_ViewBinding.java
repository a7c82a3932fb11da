/*
 * Wires an exchange record row holder's seven view fields to the views with matching ids under the
 * row's root, casting each to its declared type, and sets all seven back to null on unbind.
 */
package com.lorvivio.adaptor;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class ExchangeRecordAdapter$ExchangeRecordHolder_ViewBinding implements Unbinder {
  private ExchangeRecordAdapter.ExchangeRecordHolder target;

  @UiThread
  public ExchangeRecordAdapter$ExchangeRecordHolder_ViewBinding(
      ExchangeRecordAdapter.ExchangeRecordHolder target, View source) {
    this.target = target;

    // Each lookup is required: if the inflated layout lacks the id or the view has another type,
    // ButterKnife throws here, naming the field from the description string in its message.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_exchange_item, "field 'linearLayout'", LinearLayout.class);
    target.recordBack = Utils.findRequiredViewAsType(source, R.id.item_exchange_record_back, "field 'recordBack'", LinearLayout.class);
    target.statusTV = Utils.findRequiredViewAsType(source, R.id.item_exchange_record_status, "field 'statusTV'", TextView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.item_exchange_record_time, "field 'timeTV'", TextView.class);
    target.fromTV = Utils.findRequiredViewAsType(source, R.id.item_exchange_record_from, "field 'fromTV'", TextView.class);
    target.imageIV = Utils.findRequiredViewAsType(source, R.id.item_exchange_record_image, "field 'imageIV'", ImageView.class);
    target.toTV = Utils.findRequiredViewAsType(source, R.id.item_exchange_record_to, "field 'toTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExchangeRecordAdapter.ExchangeRecordHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail fast, and nulling the fields
    // below drops the holder's references to its views.
    this.target = null;

    target.linearLayout = null;
    target.recordBack = null;
    target.statusTV = null;
    target.timeTV = null;
    target.fromTV = null;
    target.imageIV = null;
    target.toTV = null;
  }
}
