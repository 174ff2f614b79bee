// Stand-in for the UI kit widget com.huawei.uikit.phone.hwspinner.widget.HwSpinner (not served): a plain Spinner.
package com.huawei.uikit.phone.hwspinner.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Spinner;

public class HwSpinner extends Spinner {
    public HwSpinner(Context context) {
        super(context);
    }

    public HwSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
