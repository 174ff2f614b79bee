// Stand-in for the UI kit widget com.huawei.uikit.phone.hwedittext.widget.HwEditText (not served): a plain HwEditText.
package com.huawei.uikit.phone.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwEditText extends com.huawei.uikit.hwedittext.widget.HwEditText {
    public HwEditText(Context context) {
        super(context);
    }

    public HwEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
