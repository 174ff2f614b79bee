// Stand-in for the UI kit widget com.huawei.uikit.phone.hwfloatingbutton.widget.HwFloatingButton (not
// served): the phone variant of the floating button, the plain HwFloatingButton.
package com.huawei.uikit.phone.hwfloatingbutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwFloatingButton extends com.huawei.uikit.hwfloatingbutton.widget.HwFloatingButton {
    public HwFloatingButton(Context context) {
        super(context);
    }

    public HwFloatingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwFloatingButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
