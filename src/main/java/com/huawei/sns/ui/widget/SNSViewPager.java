package com.huawei.sns.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the photo, complaint-picture and photo-list pages, inflated from their layouts.
 */
public class SNSViewPager extends ViewPager {
    public SNSViewPager(Context context) {
        super(context);
    }

    public SNSViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
