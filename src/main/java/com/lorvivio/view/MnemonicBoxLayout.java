package com.lorvivio.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvivio.R;
import com.lorvivio.utils.ZCommonUtils;

/**
 * Shows the words of a mnemonic as boxes, three to a row.
 */
public class MnemonicBoxLayout extends LinearLayout {

    static final int ROW_SIZE = 3;

    public MnemonicBoxLayout(Context context) {
        this(context, null);
    }

    public MnemonicBoxLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /**
     * Replaces the shown words with the space-separated words given ("" shows none).
     */
    public void setMnemonic(String mnemonic) {
        removeAllViews();
        String text = mnemonic == null ? "" : mnemonic.trim();
        if (text.isEmpty()) {
            return;
        }
        LinearLayout row = null;
        for (String word : text.split("\\s+")) {
            row = addWord(this, row, newWordView(getContext(), word));
        }
    }

    /**
     * A word box: centred dark text in a grey border.
     */
    static TextView newWordView(Context context, String word) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(context.getResources().getColor(R.color.color_333333));
        int padding = ZCommonUtils.dip2px(context, 8);
        view.setPadding(padding, padding, padding, padding);
        GradientDrawable border = new GradientDrawable();
        border.setCornerRadius(ZCommonUtils.dip2px(context, 4));
        border.setStroke(ZCommonUtils.dip2px(context, 1), context.getResources().getColor(R.color.color_999999));
        view.setBackground(border);
        return view;
    }

    /**
     * Puts the view into the current row of the parent, starting a new row when it is full, and
     * returns the row used.
     */
    static LinearLayout addWord(LinearLayout parent, LinearLayout row, TextView view) {
        if (row == null || row.getChildCount() == ROW_SIZE) {
            row = new LinearLayout(parent.getContext());
            row.setOrientation(HORIZONTAL);
            row.setWeightSum(ROW_SIZE);
            parent.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        int margin = ZCommonUtils.dip2px(parent.getContext(), 4);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.setMargins(margin, margin, margin, margin);
        row.addView(view, lp);
        return row;
    }
}
