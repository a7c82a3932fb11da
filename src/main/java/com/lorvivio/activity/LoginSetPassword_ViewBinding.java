/*
 * Wires LoginSetPassword's view fields to the views with matching ids under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. unbind nulls every field and may run only once per binding.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class LoginSetPassword_ViewBinding implements Unbinder {

    private LoginSetPassword target;

    @UiThread
    public LoginSetPassword_ViewBinding(LoginSetPassword target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginSetPassword_ViewBinding(LoginSetPassword target, View source) {

        this.target = target;

        // Each lookup is required: a missing id or a view of another type makes
        // findRequiredViewAsType throw instead of leaving the field null.
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.login_setpassword_password, "field 'etPassword'", EditText.class);
        target.clearBtn = Utils.findRequiredViewAsType(source, R.id.login_setpassword_clear, "field 'clearBtn'", RelativeLayout.class);
        target.showBtn = Utils.findRequiredViewAsType(source, R.id.login_setpassword_show, "field 'showBtn'", RelativeLayout.class);
        target.showIV = Utils.findRequiredViewAsType(source, R.id.login_setpassword_show_iv, "field 'showIV'", ImageView.class);
        target.inviteET = Utils.findRequiredViewAsType(source, R.id.login_setpassword_invite, "field 'inviteET'", EditText.class);
        target.registerBtn = Utils.findRequiredViewAsType(source, R.id.login_setpassword_register, "field 'registerBtn'", Button.class);
        target.tvServerPrivate = Utils.findRequiredViewAsType(source, R.id.login_setpassword_serverprivate, "field 'tvServerPrivate'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {

        LoginSetPassword target = this.target;
        // Clearing target before nulling the fields makes a second unbind throw rather than
        // silently do nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPassword = null;
        target.clearBtn = null;
        target.showBtn = null;
        target.showIV = null;
        target.inviteET = null;
        target.registerBtn = null;
        target.tvServerPrivate = null;

    }

}
