// Stand-in for the UI kit widget com.huawei.uikit.phone.hwradiobutton.widget.HwRadioButton (not served): a plain HwRadioButton.
package com.huawei.uikit.phone.hwradiobutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwRadioButton extends com.huawei.uikit.hwradiobutton.widget.HwRadioButton {
    public HwRadioButton(Context context) {
        super(context);
    }

    public HwRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
