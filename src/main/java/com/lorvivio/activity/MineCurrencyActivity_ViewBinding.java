/*
 * Connects MineCurrencyActivity's RecyclerView field to its layout view by id, and unbind sets the
 * field back to null.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class MineCurrencyActivity_ViewBinding implements Unbinder {
    private MineCurrencyActivity target;

    @UiThread
    public MineCurrencyActivity_ViewBinding(MineCurrencyActivity target) {
        // Searches the decor view, which holds the layout only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineCurrencyActivity_ViewBinding(MineCurrencyActivity target, View source) {
        this.target = target;

        // Fails with an exception naming the field if the view is absent or of the wrong type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mine_currency_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineCurrencyActivity target = this.target;
        // Bindings can be cleared only once; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
