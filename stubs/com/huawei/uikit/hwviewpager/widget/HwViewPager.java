// Stand-in for the UI kit widget com.huawei.uikit.hwviewpager.widget.HwViewPager (not served): a plain ViewPager.
package com.huawei.uikit.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwViewPager extends androidx.viewpager.widget.ViewPager {
    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
