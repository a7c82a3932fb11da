/*
 * Wires MainActivity's nine tab views, a layout, image and label for each of the three tabs, to
 * the views with matching ids under a root view, and clears them on unbind. The one-argument
 * constructor uses the window's decor view as that root. unbind nulls every field and may run only
 * once.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {

        this.target = target;

        // Each lookup is required, so a missing id or a view of the wrong type throws instead of
        // leaving a null field.
        target.relativeLayoutAssets = Utils.findRequiredViewAsType(source, R.id.assets_layout, "field 'relativeLayoutAssets'", RelativeLayout.class);
        target.assetsImage = Utils.findRequiredViewAsType(source, R.id.assets_layout_image, "field 'assetsImage'", ImageView.class);
        target.assetsText = Utils.findRequiredViewAsType(source, R.id.assets_layout_text, "field 'assetsText'", TextView.class);
        target.relativeLayoutFind = Utils.findRequiredViewAsType(source, R.id.find_layout, "field 'relativeLayoutFind'", RelativeLayout.class);
        target.findImage = Utils.findRequiredViewAsType(source, R.id.find_layout_image, "field 'findImage'", ImageView.class);
        target.findText = Utils.findRequiredViewAsType(source, R.id.find_layout_text, "field 'findText'", TextView.class);
        target.relativeLayoutMine = Utils.findRequiredViewAsType(source, R.id.my_layout, "field 'relativeLayoutMine'", RelativeLayout.class);
        target.myImage = Utils.findRequiredViewAsType(source, R.id.my_layout_image, "field 'myImage'", ImageView.class);
        target.myText = Utils.findRequiredViewAsType(source, R.id.my_layout_text, "field 'myText'", TextView.class);

    }

    @CallSuper
    @Override
    public void unbind() {

        MainActivity target = this.target;
        // target is cleared before the fields are nulled, so a repeated unbind fails fast with
        // this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayoutAssets = null;
        target.assetsImage = null;
        target.assetsText = null;
        target.relativeLayoutFind = null;
        target.findImage = null;
        target.findText = null;
        target.relativeLayoutMine = null;
        target.myImage = null;
        target.myText = null;

    }

}
