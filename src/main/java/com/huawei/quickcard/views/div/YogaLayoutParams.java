/*
 * Layout params for Yoga containers that add nothing to ViewGroup.LayoutParams. The constructors
 * read XML attributes, take an explicit width and height, or copy those of another params object.
 */
package com.huawei.quickcard.views.div;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * YogaLayout Params
 */
public class YogaLayoutParams extends ViewGroup.LayoutParams {
    public YogaLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YogaLayoutParams(int width, int height) {
        super(width, height);
    }

    public YogaLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
}
