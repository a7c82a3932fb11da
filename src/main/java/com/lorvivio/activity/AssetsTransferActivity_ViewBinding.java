/*
 * Binds twelve views of AssetsTransferActivity to its fields by id, from the amount and address
 * inputs to the gas seek bar and the transfer button. unbind sets the same fields back to null.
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

public class AssetsTransferActivity_ViewBinding implements Unbinder {
  private AssetsTransferActivity target;

  @UiThread
  public AssetsTransferActivity_ViewBinding(AssetsTransferActivity target) {
    // With only the activity given, the views are searched under the window's decor view, so its
    // content view has to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsTransferActivity_ViewBinding(AssetsTransferActivity target, View source) {
    this.target = target;

    target.quantityET = Utils.findRequiredViewAsType(source, R.id.assets_transfer_quantity, "field 'quantityET'", EditText.class);
    target.balanceTV = Utils.findRequiredViewAsType(source, R.id.assets_transfer_balance, "field 'balanceTV'", TextView.class);
    target.costTV = Utils.findRequiredViewAsType(source, R.id.assets_transfer_cost, "field 'costTV'", TextView.class);
    target.addressET = Utils.findRequiredViewAsType(source, R.id.assets_transfer_address, "field 'addressET'", EditText.class);
    // The address and help buttons are bound as RelativeLayout and the next control as a
    // LinearLayout, so the activity's fields must accept those types; a type mismatch fails at
    // bind time.
    target.addressBtn = Utils.findRequiredViewAsType(source, R.id.assets_transfer_address_iv, "field 'addressBtn'", RelativeLayout.class);
    target.helpBtn = Utils.findRequiredViewAsType(source, R.id.assets_transfer_help, "field 'helpBtn'", RelativeLayout.class);
    target.gasTV = Utils.findRequiredViewAsType(source, R.id.assets_transfer_gas, "field 'gasTV'", TextView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.assets_transfer_next, "field 'nextBtn'", LinearLayout.class);
    target.nextIV = Utils.findRequiredViewAsType(source, R.id.assets_transfer_arrow, "field 'nextIV'", ImageView.class);
    target.seekLL = Utils.findRequiredViewAsType(source, R.id.assets_transfer_seek, "field 'seekLL'", LinearLayout.class);
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.assets_transfer_seekbar, "field 'seekBar'", SeekBar.class);
    target.transferBtn = Utils.findRequiredViewAsType(source, R.id.assets_transfer_transfer, "field 'transferBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated call hits the check above and throws.
    this.target = null;

    // Nulling every bound field leaves the activity holding no views after unbinding.
    target.quantityET = null;
    target.balanceTV = null;
    target.costTV = null;
    target.addressET = null;
    target.addressBtn = null;
    target.helpBtn = null;
    target.gasTV = null;
    target.nextBtn = null;
    target.nextIV = null;
    target.seekLL = null;
    target.seekBar = null;
    target.transferBtn = null;
  }
}
