/*
 * Connects MineFeedbackActivity's annotated view fields to the views in its layout, and clears
 * them again. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches a given root. Each field is filled by its id and expected class, and the quoted
 * field name describes a missing or mistyped view. unbind nulls every field and the stored target,
 * so a second call throws instead of running twice.
 */
package com.lorvivio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivio.R;

import org.angmarch.views.NiceSpinner;

public class MineFeedbackActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the guard in unbind depends on it.
     */
    private MineFeedbackActivity target;

    @UiThread
    public MineFeedbackActivity_ViewBinding(MineFeedbackActivity target) {
        // Searches the whole window, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MineFeedbackActivity_ViewBinding(MineFeedbackActivity target, View source) {
        this.target = target;

        // Each lookup is required: a view missing from the layout, or of another class, fails here
        // instead of leaving a null field.
        target.spinner = Utils.findRequiredViewAsType(source, R.id.mine_feedback_nice_spinner, "field 'spinner'", NiceSpinner.class);
        target.typebtn1 = Utils.findRequiredViewAsType(source, R.id.mine_feedback_btn_1, "field 'typebtn1'", Button.class);
        target.typebtn2 = Utils.findRequiredViewAsType(source, R.id.mine_feedback_btn_2, "field 'typebtn2'", Button.class);
        target.typebtn3 = Utils.findRequiredViewAsType(source, R.id.mine_feedback_btn_3, "field 'typebtn3'", Button.class);
        target.etMsg = Utils.findRequiredViewAsType(source, R.id.mine_feedback_et_msg, "field 'etMsg'", EditText.class);
        target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.mine_feedback_word_count, "field 'tvWordCount'", TextView.class);
        target.tvPhotoCount = Utils.findRequiredViewAsType(source, R.id.mine_feedback_photo_count, "field 'tvPhotoCount'", TextView.class);
        target.ivPhoto1 = Utils.findRequiredViewAsType(source, R.id.mine_feedback_photo1, "field 'ivPhoto1'", ImageView.class);
        target.ivPhoto2 = Utils.findRequiredViewAsType(source, R.id.mine_feedback_photo2, "field 'ivPhoto2'", ImageView.class);
        target.ivPhoto3 = Utils.findRequiredViewAsType(source, R.id.mine_feedback_photo3, "field 'ivPhoto3'", ImageView.class);
        target.ivPhotoAdd = Utils.findRequiredViewAsType(source, R.id.mine_feedbac_photo_Add, "field 'ivPhotoAdd'", ImageView.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.mine_feedback_submit, "field 'submitBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above rejects any repeat call.
        this.target = null;

        target.spinner = null;
        target.typebtn1 = null;
        target.typebtn2 = null;
        target.typebtn3 = null;
        target.etMsg = null;
        target.tvWordCount = null;
        target.tvPhotoCount = null;
        target.ivPhoto1 = null;
        target.ivPhoto2 = null;
        target.ivPhoto3 = null;
        target.ivPhotoAdd = null;
        target.submitBtn = null;
    }
}
