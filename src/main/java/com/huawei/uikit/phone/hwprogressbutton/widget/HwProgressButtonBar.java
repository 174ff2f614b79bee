/*
 * Exposes the shared progress button bar under the phone package. Each constructor passes its
 * arguments straight to the matching superclass constructor, adding no fields or behavior.
 */
package com.huawei.uikit.phone.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * HwProgressButtonBar
 *
 */
public class HwProgressButtonBar extends com.huawei.uikit.hwprogressbutton.widget.HwProgressButtonBar {
    /**
     * Default constructor
     *
     * @param context Context of system
     */
    public HwProgressButtonBar(Context context) {
        super(context);
    }

    /**
     * Constructor used when the view is inflated from XML attributes.
     */
    public HwProgressButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * defStyleAttr goes to the superclass unchanged for default style lookup.
     */
    public HwProgressButtonBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
