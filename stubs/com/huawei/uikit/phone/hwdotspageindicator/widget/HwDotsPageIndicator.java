// Stand-in for the UI kit widget com.huawei.uikit.phone.hwdotspageindicator.widget.HwDotsPageIndicator
// (not served): the phone variant of the dots page indicator, the plain HwDotsPageIndicator.
package com.huawei.uikit.phone.hwdotspageindicator.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwDotsPageIndicator extends com.huawei.uikit.hwdotspageindicator.widget.HwDotsPageIndicator {
    public HwDotsPageIndicator(Context context) {
        super(context);
    }

    public HwDotsPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
