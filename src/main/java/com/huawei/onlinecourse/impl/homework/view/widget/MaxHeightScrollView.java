/*
 * Keeps a scroll view from growing taller than a height given by the maxHeight style attribute,
 * and stops its ancestors from taking over its touch gestures. The constructor reads maxHeight,
 * which stays 0 when the attribute is absent, and onMeasure replaces the parent's height spec with
 * an AT_MOST spec of that height. With no attribute the view is measured at most 0 px tall.
 */
package com.huawei.onlinecourse.impl.homework.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.huawei.appgallery.quicknotekit.ViewStyleables;

/**
 * Scroll view whose height is limited to a maximum height.
 *
 */
public class MaxHeightScrollView extends ScrollView {
    private int maxHeight = 0;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, ViewStyleables.MaxHeightScrollView);
        maxHeight = a.getDimensionPixelSize(ViewStyleables.MaxHeightScrollView_maxHeight, maxHeight);
        a.recycle();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Asks every ancestor not to intercept this gesture, so drags inside it scroll this view
        // rather than an enclosing scroller.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
