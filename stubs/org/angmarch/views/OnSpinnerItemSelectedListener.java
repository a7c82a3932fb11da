// Stand-in for NiceSpinner (not served by Maven Central): the selection callback.
package org.angmarch.views;

import android.view.View;

/**
 * Called when the user picks an item from the list.
 */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
