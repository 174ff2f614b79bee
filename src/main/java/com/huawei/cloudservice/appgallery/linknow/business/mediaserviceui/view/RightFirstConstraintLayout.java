/*
 * Constraint layout that must hold exactly two children; any other count throws on measure. When
 * the first child is a TextView, the second child is measured first, and the TextView's maximum
 * width is capped to what the second leaves. Long text then wraps or truncates instead of pushing
 * the second child out.
 */
package com.huawei.cloudservice.appgallery.linknow.business.mediaserviceui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * RightFirstConstraintLayout
 */
public class RightFirstConstraintLayout extends ConstraintLayout {

    public RightFirstConstraintLayout(Context context) {
        super(context);
    }

    public RightFirstConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightFirstConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int childCount = getChildCount();
        if (childCount != 2) {
            throw new IllegalArgumentException("must have two child");
        }
        View child0 = getChildAt(0);
        if (child0 instanceof TextView) {
            TextView child0TextView = (TextView) child0;
            View child = getChildAt(1);
            // The second child is measured against the parent's full spec before super.onMeasure
            // runs, so its width is known when the cap is computed.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int visibility = child.getVisibility();
            if (visibility == VISIBLE) {
                int realWidth = View.MeasureSpec.getSize(widthMeasureSpec);
                // Example: a spec size of 300 px and a second child measuring 120 px cap the text
                // at 180 px. A second child wider than the parent gives 0 rather than a negative
                // width.
                child0TextView.setMaxWidth(Math.max(realWidth - child.getMeasuredWidth(), 0));
            } else {
                // In any state other than VISIBLE, the second child is ignored, and the text may
                // use the full spec width.
                child0TextView.setMaxWidth(View.MeasureSpec.getSize(widthMeasureSpec));
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
