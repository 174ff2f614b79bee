/*
 * ScrollView with a capped height: after a normal measure, any height above 309 pixels is measured
 * again as exactly 309, so taller content scrolls inside that limit.
 */
package com.huawei.appgallery.liveservice.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ChatScrollView extends ScrollView {
    public ChatScrollView(Context context) {
        super(context);
    }

    public ChatScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Shorter content keeps its first measurement, so the view grows only up to the cap.
        if (getMeasuredHeight() > 309) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(309, MeasureSpec.EXACTLY));
        }
    }
}
