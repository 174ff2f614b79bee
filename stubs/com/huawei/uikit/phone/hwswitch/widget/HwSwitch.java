// Stand-in for the UI kit widget com.huawei.uikit.phone.hwswitch.widget.HwSwitch (not served): a plain HwSwitch.
package com.huawei.uikit.phone.hwswitch.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSwitch extends com.huawei.uikit.hwswitch.widget.HwSwitch {
    public HwSwitch(Context context) {
        super(context);
    }

    public HwSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
