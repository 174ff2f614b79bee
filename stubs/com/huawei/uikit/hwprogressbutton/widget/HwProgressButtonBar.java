// Stand-in for the UI kit widget com.huawei.uikit.hwprogressbutton.widget.HwProgressButtonBar (not served):
// a row that holds progress buttons, a plain horizontal LinearLayout.
package com.huawei.uikit.hwprogressbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HwProgressButtonBar extends LinearLayout {
    public HwProgressButtonBar(Context context) {
        super(context);
    }

    public HwProgressButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwProgressButtonBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
