/*
 * Exposes the shared expandable recycler view under the phone package. Every constructor passes
 * its arguments unchanged to the matching superclass constructor, so all behavior and state come
 * from the superclass.
 */
package com.huawei.uikit.phone.hwexpandablerecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * HwExpandableRecyclerView
 *
 */
public class HwExpandableRecyclerView extends com.huawei.uikit.hwexpandablerecyclerview.widget.HwExpandableRecyclerView {
    /**
     * Constructor
     *
     * @param context Context of system
     * @param attrs AttributeSet for current recyclerview instance
     */
    public HwExpandableRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Constructor for building the view in code, with no XML attributes supplied.
     */
    public HwExpandableRecyclerView(Context context) {
        super(context);
    }

    /**
     * defStyle is passed to the superclass unchanged to pick default style values.
     */
    public HwExpandableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
