/*
 * Looks up each view of the exchange screen by id under a root view and stores it in the
 * activity's package-private field. Unbind drops those references and detaches the binder from the
 * activity.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

/**
 * Binds the eighteen view fields of AssetsExchangeActivity and sets them back to null on unbind.
 */
public class AssetsExchangeActivity_ViewBinding implements Unbinder {
  private AssetsExchangeActivity target;

  @UiThread
  public AssetsExchangeActivity_ViewBinding(AssetsExchangeActivity target) {
    // Uses the window's decor view as root, which holds the exchange layout only after
    // setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsExchangeActivity_ViewBinding(AssetsExchangeActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has another class, so
    // the first mismatch stops the whole binding.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.assets_exchange_seekbar, "field 'seekBar'", SeekBar.class);
    target.exchangeBtn = Utils.findRequiredViewAsType(source, R.id.assets_exchange_btn, "field 'exchangeBtn'", Button.class);
    target.fromTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_from, "field 'fromTV'", TextView.class);
    target.toTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_to, "field 'toTV'", TextView.class);
    target.amountET = Utils.findRequiredViewAsType(source, R.id.assets_exchange_amount, "field 'amountET'", EditText.class);
    target.fromCoinTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_fromcoin, "field 'fromCoinTV'", TextView.class);
    target.toCoinTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_tocoin, "field 'toCoinTV'", TextView.class);
    target.useableTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_useable, "field 'useableTV'", TextView.class);
    // leftBtn, middleBtn and nextBtn are bound as LinearLayout and helpBtn as RelativeLayout, so
    // the activity's fields must keep those types whatever their names suggest.
    target.leftBtn = Utils.findRequiredViewAsType(source, R.id.assets_exchange_leftbtn, "field 'leftBtn'", LinearLayout.class);
    target.middleBtn = Utils.findRequiredViewAsType(source, R.id.assets_exchange_middlebtn, "field 'middleBtn'", LinearLayout.class);
    target.allTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_all, "field 'allTV'", TextView.class);
    target.helpBtn = Utils.findRequiredViewAsType(source, R.id.assets_exchange_help, "field 'helpBtn'", RelativeLayout.class);
    // gasTV and gasTTV are two separate views, assets_exchange_gas and assets_exchange_gas_t;
    // gasLL below is a third, the layout assets_exchange_gas_ll.
    target.gasTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_gas, "field 'gasTV'", TextView.class);
    target.gasTTV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_gas_t, "field 'gasTTV'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.assets_exchange_next, "field 'nextBtn'", LinearLayout.class);
    target.seekLL = Utils.findRequiredViewAsType(source, R.id.assets_exchange_seek, "field 'seekLL'", LinearLayout.class);
    target.arrowIV = Utils.findRequiredViewAsType(source, R.id.assets_exchange_arrow, "field 'arrowIV'", ImageView.class);
    target.gasLL = Utils.findRequiredViewAsType(source, R.id.assets_exchange_gas_ll, "field 'gasLL'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsExchangeActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder forgets the activity first, so it holds no reference to it after unbind.
    this.target = null;

    // After this the activity's view fields are null, and activity code that runs later must not
    // assume the views exist.
    target.seekBar = null;
    target.exchangeBtn = null;
    target.fromTV = null;
    target.toTV = null;
    target.amountET = null;
    target.fromCoinTV = null;
    target.toCoinTV = null;
    target.useableTV = null;
    target.leftBtn = null;
    target.middleBtn = null;
    target.allTV = null;
    target.helpBtn = null;
    target.gasTV = null;
    target.gasTTV = null;
    target.nextBtn = null;
    target.seekLL = null;
    target.arrowIV = null;
    target.gasLL = null;
  }
}
