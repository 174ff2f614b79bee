// Stand-in for the UI kit widget com.huawei.uikit.hwedittext.widget.HwEditText (not served): a plain EditText.
package com.huawei.uikit.hwedittext.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwEditText extends android.widget.EditText {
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
