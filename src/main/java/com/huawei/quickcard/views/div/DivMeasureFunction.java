/*
 * Measures a non-container view for Yoga by running Android's measure pass with specs converted
 * from the Yoga sizes and modes, then packing the measured width and height into the Yoga result.
 */
package com.huawei.quickcard.views.div;

import android.view.View;

import com.facebook.yoga.YogaMeasureFunction;
import com.facebook.yoga.YogaMeasureMode;
import com.facebook.yoga.YogaMeasureOutput;
import com.facebook.yoga.YogaNode;

/**
 * DivMeasureFunction
 */
class DivMeasureFunction implements YogaMeasureFunction {
    @Override
    public long measure(YogaNode node, float width, YogaMeasureMode widthMode, float height, YogaMeasureMode heightMode) {
        Object data = node.getData();
        View view = null;
        if (data instanceof View) {
            view = (View) data;
        }
        // Nested CardYogaLayout views and nodes without a View report 0 by 0 here.
        if (view instanceof CardYogaLayout || view == null) {
            return YogaMeasureOutput.make(0, 0);
        }
        // Sizes are rounded to whole pixels, so 99.6 becomes a 100 px spec.
        view.measure(View.MeasureSpec.makeMeasureSpec(Math.round(width), toMeasureSpecMode(widthMode)),
            View.MeasureSpec.makeMeasureSpec(Math.round(height), toMeasureSpecMode(heightMode)));
        return YogaMeasureOutput.make(view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    private int toMeasureSpecMode(YogaMeasureMode mode) {
        int specMode;
        if (mode == YogaMeasureMode.AT_MOST) {
            specMode = View.MeasureSpec.AT_MOST;
        } else if (mode == YogaMeasureMode.EXACTLY) {
            specMode = View.MeasureSpec.EXACTLY;
        } else {
            // UNDEFINED and any other mode map to UNSPECIFIED.
            specMode = View.MeasureSpec.UNSPECIFIED;
        }
        return specMode;
    }
}
