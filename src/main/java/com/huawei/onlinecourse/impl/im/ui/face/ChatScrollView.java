/*
 * A ScrollView that caps its own height: it measures as usual, and if the result exceeds
 * DEFAULT_HEIGHT pixels it measures again with that height as an exact spec, so taller content
 * scrolls inside the capped box.
 */
package com.huawei.onlinecourse.impl.im.ui.face;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ChatScrollView extends ScrollView {
    // 高度不超过 DEFAULT_HEIGHT
    private static final int DEFAULT_HEIGHT = 309;

    public ChatScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ChatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatScrollView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getMeasuredHeight() > DEFAULT_HEIGHT) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(DEFAULT_HEIGHT, MeasureSpec.EXACTLY));
        }
    }
}
