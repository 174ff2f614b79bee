// Stand-in for the UI kit widget com.huawei.uikit.phone.hwbubblelayout.widget.HwBubbleLayout (not served): a plain HwBubbleLayout.
package com.huawei.uikit.phone.hwbubblelayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwBubbleLayout extends com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout {
    public HwBubbleLayout(Context context) {
        super(context);
    }

    public HwBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
