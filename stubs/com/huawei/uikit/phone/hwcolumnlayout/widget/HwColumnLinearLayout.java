// Stand-in for the UI kit widget com.huawei.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout (not served): a plain HwColumnLinearLayout.
package com.huawei.uikit.phone.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwColumnLinearLayout extends com.huawei.uikit.hwcolumnlayout.widget.HwColumnLinearLayout {
    public HwColumnLinearLayout(Context context) {
        super(context);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
