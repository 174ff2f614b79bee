// Stand-in for the UI kit widget com.huawei.uikit.hwtoggle.widget.HwToggleButton (not served): a plain ToggleButton.
package com.huawei.uikit.hwtoggle.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwToggleButton extends android.widget.ToggleButton {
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
