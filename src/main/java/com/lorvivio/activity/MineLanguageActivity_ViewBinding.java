/*
 * Fills MineLanguageActivity's RecyclerView field by id, from the window's decor view or a given
 * root, and clears it on unbind. A second unbind throws, because the first sets the stored target
 * to null.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class MineLanguageActivity_ViewBinding implements Unbinder {
    private MineLanguageActivity target;

    @UiThread
    public MineLanguageActivity_ViewBinding(MineLanguageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineLanguageActivity_ViewBinding(MineLanguageActivity target, View source) {
        this.target = target;

        // Fails at once if the layout lacks this id or the view is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mine_language_recycler, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineLanguageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
