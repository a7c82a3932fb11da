/*
 * Connects the layout views of MineAboutusActivity to its annotated fields. A constructor finds
 * the version label and the two clickable rows by id and stores them in the activity. unbind
 * clears those fields and drops the activity reference.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class MineAboutusActivity_ViewBinding implements Unbinder {
    private MineAboutusActivity target;

    @UiThread
    public MineAboutusActivity_ViewBinding(MineAboutusActivity target) {
        // Searches the window's decor view, so the activity must already have called
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineAboutusActivity_ViewBinding(MineAboutusActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent from the layout or
        // the view is not of the given class.
        target.curversion = Utils.findRequiredViewAsType(source, R.id.mine_about_version, "field 'curversion'", TextView.class);
        target.propertyBtn = Utils.findRequiredViewAsType(source, R.id.mine_about_property, "field 'propertyBtn'", LinearLayout.class);
        target.newversionBtn = Utils.findRequiredViewAsType(source, R.id.mine_about_newversion, "field 'newversionBtn'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineAboutusActivity target = this.target;
        // A second unbind throws; clearing target first means this object no longer holds the
        // activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.curversion = null;
        target.propertyBtn = null;
        target.newversionBtn = null;
    }
}
