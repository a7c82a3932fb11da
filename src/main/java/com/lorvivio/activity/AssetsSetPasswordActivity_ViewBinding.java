/*
 * Binds the password screen's seven views (two inputs, two clear buttons, the show toggle with its
 * icon, and Next) to the activity's fields by id, failing if any is missing or of the wrong type,
 * and nulls them all on unbind.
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

public class AssetsSetPasswordActivity_ViewBinding implements Unbinder {
  private AssetsSetPasswordActivity target;

  @UiThread
  public AssetsSetPasswordActivity_ViewBinding(AssetsSetPasswordActivity target) {
    // Uses the activity's decor view as the lookup root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsSetPasswordActivity_ViewBinding(AssetsSetPasswordActivity target, View source) {
    this.target = target;

    target.passwordET = Utils.findRequiredViewAsType(source, R.id.assets_setpassword_password1, "field 'passwordET'", EditText.class);
    target.clearBtn1 = Utils.findRequiredViewAsType(source, R.id.assets_setpassword_clear1, "field 'clearBtn1'", RelativeLayout.class);
    target.showBtn = Utils.findRequiredViewAsType(source, R.id.assets_setpassword_show1, "field 'showBtn'", RelativeLayout.class);
    target.showImage = Utils.findRequiredViewAsType(source, R.id.assets_setpassword_showimage, "field 'showImage'", ImageView.class);
    target.passwordOkET = Utils.findRequiredViewAsType(source, R.id.assets_setpassword_password2, "field 'passwordOkET'", EditText.class);
    target.clearBtn2 = Utils.findRequiredViewAsType(source, R.id.assets_setpassword_clear2, "field 'clearBtn2'", RelativeLayout.class);
    target.nextBtn = Utils.findRequiredViewAsType(source, R.id.assets_setpassword_next, "field 'nextBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetsSetPasswordActivity target = this.target;
    // Unbind works once only; the target reference is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordET = null;
    target.clearBtn1 = null;
    target.showBtn = null;
    target.showImage = null;
    target.passwordOkET = null;
    target.clearBtn2 = null;
    target.nextBtn = null;
  }
}
