/*
 * Assigns a GuideScreenActivity's view pager and linear layout fields from its layout, and unbind
 * later clears both; all calls belong on the UI thread.
 */
package com.lorvivio.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class GuideScreenActivity_ViewBinding implements Unbinder {
  private GuideScreenActivity target;

  @UiThread
  public GuideScreenActivity_ViewBinding(GuideScreenActivity target) {
    // Searches from the window's decor view, so the content view must already be set or the
    // required-view lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideScreenActivity_ViewBinding(GuideScreenActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.guide_screen_vp, "field 'viewPager'", ViewPager.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.guide_screen_ll, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideScreenActivity target = this.target;
    // A second unbind fails here, because the target reference is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.linearLayout = null;
  }
}
