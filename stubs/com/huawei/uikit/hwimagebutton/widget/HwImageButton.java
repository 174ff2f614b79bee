// Stand-in for the UI kit widget com.huawei.uikit.hwimagebutton.widget.HwImageButton (not served): a plain ImageButton.
package com.huawei.uikit.hwimagebutton.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwImageButton extends android.widget.ImageButton {
    public HwImageButton(Context context) {
        super(context);
    }

    public HwImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
