/*
 * Keeps the typed code only in the hidden EditText and never in the boxes themselves: each edit
 * runs the TextWatcher, which calls showCode to redraw all six boxes from the whole text and then
 * tell the listener. The listener is optional, so without one the boxes still update but nothing
 * is reported. Everything is built in the constructor, so the view is ready before any text can
 * change.
 */
package com.lorvivio.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvivio.R;
import com.lorvivio.utils.ZCommonUtils;

/**
 * Verification code input: a row of 6 boxes showing the digits typed into one invisible EditText
 * laid over them. onSucess gets the code once every box is filled.
 */
public class CodeLayout extends FrameLayout {

    /**
     * Sets the number of boxes, the EditText's length limit and the length that counts as
     * complete, so changing it changes all three.
     */
    private static final int COUNT = 6;

    private final TextView[] boxes = new TextView[COUNT];
    private EditText editText;
    private OnInputListener onInputListener;

    public CodeLayout(Context context) {
        this(context, null);
    }

    public CodeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // This 4 dp value is also used as each box's corner radius.
        int margin = ZCommonUtils.dip2px(context, 4);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(getResources().getColor(R.color.color_333333));
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(margin);
            border.setStroke(ZCommonUtils.dip2px(context, 1), getResources().getColor(R.color.color_999999));
            box.setBackground(border);
            // A width of 0 with weight 1 gives every box an equal share of the row's width.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ZCommonUtils.dip2px(context, 44), 1);
            lp.setMargins(margin, margin, margin, margin);
            row.addView(box, lp);
            boxes[i] = box;
        }
        // The row is added before the EditText, so the FrameLayout draws the EditText above it and
        // hands it touches first.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Invisible but touchable over the boxes, so a tap on them focuses it.
        editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter caps the text at COUNT characters, pasted text included, so showCode
        // never sees a longer code.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        editText.setCursorVisible(false);
        editText.setAlpha(0);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, with the full current text.
                showCode(s.toString());
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void showCode(String code) {
        for (int i = 0; i < COUNT; i++) {
            // Example: for "123", boxes 0 to 2 show 1, 2 and 3 and boxes 3 to 5 are cleared, so a
            // deleted digit also disappears from its box.
            boxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
        }
        if (onInputListener != null) {
            // onInput fires on every change. onSucess fires only when the text length is exactly
            // COUNT, so deleting a digit and typing it again reports the code again.
            onInputListener.onInput();
            if (code.length() == COUNT) {
                onInputListener.onSucess(code);
            }
        }
    }

    /**
     * Focuses the input and opens the keyboard once the view is attached.
     */
    public void showSoftInput() {
        // Focus comes first, so the keyboard opened in the posted step targets this field.
        editText.requestFocus();
        editText.post(() -> {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        });
    }

    /**
     * A later call replaces the earlier listener, and null stops the callbacks.
     */
    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public interface OnInputListener {
        /**
         * After every change of the typed text.
         */
        void onInput();

        /**
         * When all boxes are filled.
         */
        void onSucess(String code);
    }
}
