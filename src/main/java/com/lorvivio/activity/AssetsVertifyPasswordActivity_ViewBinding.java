/*
 * Binds the five views of the password check screen from a root view into the activity's fields,
 * and sets them back to null on unbind. Each lookup checks both the id and the view type, so the
 * layout must contain all five ids with matching widget types.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class AssetsVertifyPasswordActivity_ViewBinding implements Unbinder {
  private AssetsVertifyPasswordActivity target;

  @UiThread
  public AssetsVertifyPasswordActivity_ViewBinding(AssetsVertifyPasswordActivity target) {
    // The window's decor view is the root of the whole window, so this constructor only finds the
    // views after the activity's setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsVertifyPasswordActivity_ViewBinding(AssetsVertifyPasswordActivity target,
      View source) {
    this.target = target;

    target.passwordET = Utils.findRequiredViewAsType(source, R.id.assets_vertify_password_password, "field 'passwordET'", EditText.class);
    target.clearBtn = Utils.findRequiredViewAsType(source, R.id.assets_vertify_password_clear, "field 'clearBtn'", RelativeLayout.class);
    target.showBtn = Utils.findRequiredViewAsType(source, R.id.assets_vertify_password_show, "field 'showBtn'", RelativeLayout.class);
    target.showImage = Utils.findRequiredViewAsType(source, R.id.assets_vertify_password_showimage, "field 'showImage'", ImageView.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.assets_vertify_password_next, "field 'nextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsVertifyPasswordActivity target = this.target;
    // Unbinding twice fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the view fields, so any later call hits the check above.
    this.target = null;

    target.passwordET = null;
    target.clearBtn = null;
    target.showBtn = null;
    target.showImage = null;
    target.nextBtn = null;
  }
}
