/*
 * Binds MineUserNameActivity's nickname field, character counter and Save button from the layout.
 * unbind releases all three along with the target. The one-argument constructor uses the activity
 * window's decor view as the search root.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class MineUserNameActivity_ViewBinding implements Unbinder {
  private MineUserNameActivity target;

  @UiThread
  public MineUserNameActivity_ViewBinding(MineUserNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineUserNameActivity_ViewBinding(MineUserNameActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the id is absent or the view is not of the
    // given class.
    target.nicknameET = Utils.findRequiredViewAsType(source, R.id.mine_username_nickname, "field 'nicknameET'", EditText.class);
    target.numberTV = Utils.findRequiredViewAsType(source, R.id.mine_username_input_num, "field 'numberTV'", TextView.class);
    target.saveBtn = Utils.findRequiredViewAsType(source, R.id.mine_username_save, "field 'saveBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineUserNameActivity target = this.target;
    // A second unbind throws here, because the target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nicknameET = null;
    target.numberTV = null;
    target.saveBtn = null;
  }
}
