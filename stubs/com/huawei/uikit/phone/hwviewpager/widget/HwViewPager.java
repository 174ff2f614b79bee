// Stand-in for the UI kit widget com.huawei.uikit.phone.hwviewpager.widget.HwViewPager (not served): a plain HwViewPager.
package com.huawei.uikit.phone.hwviewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwViewPager extends com.huawei.uikit.hwviewpager.widget.HwViewPager {
    public HwViewPager(Context context) {
        super(context);
    }

    public HwViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
