// Stand-in for PhotoSelector (not served by Maven Central): the picker is a device, so nothing is shown.
package com.winfo.photoselector;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Photo picker entry. {@link Builder#start} opens no picker; the picked files reach the activity
 * as the picker's result would: {@code onActivityResult(requestCode, RESULT_OK, resultIntent(paths))}.
 */
public class PhotoSelector {

    /** The result intent's extra: the picked paths (ArrayList of String). */
    public static final String SELECT_RESULT = "select_result";

    public static Builder builder() {
        return new Builder();
    }

    /** The result intent the picker hands back for these paths. */
    public static Intent resultIntent(ArrayList<String> paths) {
        return new Intent().putStringArrayListExtra(SELECT_RESULT, paths);
    }

    /**
     * The picker's settings. They shape the picker screen, which is not shown, so they are taken
     * and dropped.
     */
    public static class Builder {

        public Builder setShowCamera(boolean showCamera) {
            return this;
        }

        public Builder setMaxSelectCount(int maxSelectCount) {
            return this;
        }

        public Builder setSelected(ArrayList<String> selected) {
            return this;
        }

        public Builder setGridColumnCount(int columnCount) {
            return this;
        }

        public Builder setMaterialDesign(boolean materialDesign) {
            return this;
        }

        public Builder setToolBarColor(int color) {
            return this;
        }

        public Builder setBottomBarColor(int color) {
            return this;
        }

        public Builder setStatusBarColor(int color) {
            return this;
        }

        /** Starts nothing; see the class comment for how the result arrives. */
        public void start(Activity activity, int requestCode) {
        }
    }
}
