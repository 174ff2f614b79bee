/*
 * Makes a scroll view ignore the height spec from its parent and measure with a near-unlimited
 * AT_MOST height, so its own measured height follows its content.
 */
package com.huawei.onlinecourse.impl.homework.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scroll view measured with the largest possible height.
 *
 */
public class StatusScrollView extends ScrollView {
    public StatusScrollView(Context context) {
        super(context);
    }

    public StatusScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size must fit in the remaining
        // 30; Integer.MAX_VALUE >> 2 = 536870911 is the largest value that fits safely.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
