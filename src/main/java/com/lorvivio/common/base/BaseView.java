/*
 * Plain View subclass adding no behavior; its three constructors pass code-built, XML-inflated and
 * styled creation straight to View.
 */
package com.lorvivio.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BaseView extends View {

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
