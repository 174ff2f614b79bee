// Stand-in for the UI kit widget com.huawei.uikit.phone.hwcolumnlayout.widget.HwColumnRelativeLayout (not served): a plain RelativeLayout.
package com.huawei.uikit.phone.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class HwColumnRelativeLayout extends RelativeLayout {
    public HwColumnRelativeLayout(Context context) {
        super(context);
    }

    public HwColumnRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwColumnRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
