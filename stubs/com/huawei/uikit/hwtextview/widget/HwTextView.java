// Stand-in for the UI kit widget com.huawei.uikit.hwtextview.widget.HwTextView (not served): a plain TextView.
package com.huawei.uikit.hwtextview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwTextView extends android.widget.TextView {
    public HwTextView(Context context) {
        super(context);
    }

    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
