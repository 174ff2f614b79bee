// Stand-in for the UI kit widget com.huawei.uikit.hwspinner.widget.HwSpinnerTextView (not served): a plain TextView.
package com.huawei.uikit.hwspinner.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwSpinnerTextView extends android.widget.TextView {
    public HwSpinnerTextView(Context context) {
        super(context);
    }

    public HwSpinnerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwSpinnerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
