// Stand-in for android-pdf-viewer's PDFView: its renderer is native code that cannot load on a JVM.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.TextView;

import java.io.File;

/**
 * Shows the loaded document's file name and size in place of its pages.
 */
public class PDFView extends TextView {

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A file Uri. */
    public Configurator fromUri(Uri uri) {
        return new Configurator(new File(uri.getPath()));
    }

    /**
     * The display settings of one document; {@link #load()} shows it.
     */
    public class Configurator {

        private final File file;
        private int defaultPage;
        private boolean annotationRendering;
        private boolean swipeHorizontal;
        private int spacing;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /** Shows "name (size bytes)". */
        public void load() {
            setText(file.getName() + " (" + file.length() + " bytes)");
        }
    }
}
