/*
 * Measures normally and, only if the result is too tall, measures again with an exact height.
 * Content measuring 500px ends up 309px tall and scrolls, while content measuring 200px keeps its
 * 200px.
 */
package com.huawei.sns.ui.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView whose measured height is capped at 309 pixels.
 */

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
        // The cap is in raw pixels, not dp, so its physical size differs across screen densities.
        if (getMeasuredHeight() > 309) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(309,
                    MeasureSpec.EXACTLY));
        }
    }
}
