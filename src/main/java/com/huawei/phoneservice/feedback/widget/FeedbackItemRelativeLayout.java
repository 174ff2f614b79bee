package com.huawei.phoneservice.feedback.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Body of a row of the feedback list (title, time, answer); the adapter sets its end margin.
 */
public class FeedbackItemRelativeLayout extends RelativeLayout {
    public FeedbackItemRelativeLayout(Context context) {
        super(context);
    }

    public FeedbackItemRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedbackItemRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
