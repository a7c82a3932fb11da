/*
 * Binds MineRecommendActivity's image and share button to their layout views by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's whole decor
 * view, and a second unbind throws IllegalStateException.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

public class MineRecommendActivity_ViewBinding implements Unbinder {
  private MineRecommendActivity target;

  @UiThread
  public MineRecommendActivity_ViewBinding(MineRecommendActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineRecommendActivity_ViewBinding(MineRecommendActivity target, View source) {
    this.target = target;

    // Each lookup casts to the given class, and the quoted field name appears in the error if the
    // view is missing.
    target.shareImage = Utils.findRequiredViewAsType(source, R.id.mine_recommend_image, "field 'shareImage'", ImageView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.mine_recommend_share, "field 'shareBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shareImage = null;
    target.shareBtn = null;
  }
}
