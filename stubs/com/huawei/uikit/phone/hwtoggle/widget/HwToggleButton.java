// Stand-in for the UI kit widget com.huawei.uikit.phone.hwtoggle.widget.HwToggleButton (not served): a plain HwToggleButton.
package com.huawei.uikit.phone.hwtoggle.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwToggleButton extends com.huawei.uikit.hwtoggle.widget.HwToggleButton {
    public HwToggleButton(Context context) {
        super(context);
    }

    public HwToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
