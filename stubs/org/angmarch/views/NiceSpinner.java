// Stand-in for NiceSpinner (not served by Maven Central): a text view with a popup list.
package org.angmarch.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

/**
 * Shows the selected item's text. A tap opens the items in a popup list; picking one selects it
 * and tells the listener.
 */
public class NiceSpinner extends TextView {

    private ListAdapter adapter;
    private OnSpinnerItemSelectedListener listener;

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showList());
    }

    /** Shows the first item. */
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        showItem(0);
    }

    public void setOnSpinnerItemSelectedListener(OnSpinnerItemSelectedListener listener) {
        this.listener = listener;
    }

    private void showItem(int position) {
        setText(position < adapter.getCount() ? String.valueOf(adapter.getItem(position)) : "");
    }

    private void showList() {
        if (adapter == null) return;
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setAdapter(adapter);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            showItem(position);
            popup.dismiss();
            if (listener != null) listener.onItemSelected(this, view, position, id);
        });
        popup.show();
    }
}
