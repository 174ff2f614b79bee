// Stand-in for the UI kit widget com.huawei.uikit.phone.hwadvancednumberpicker.widget.HwAdvancedNumberPicker
// (not served): the phone variant of the number picker, the plain HwAdvancedNumberPicker.
package com.huawei.uikit.phone.hwadvancednumberpicker.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwAdvancedNumberPicker extends com.huawei.uikit.hwadvancednumberpicker.widget.HwAdvancedNumberPicker {
    public HwAdvancedNumberPicker(Context context) {
        super(context);
    }

    public HwAdvancedNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
