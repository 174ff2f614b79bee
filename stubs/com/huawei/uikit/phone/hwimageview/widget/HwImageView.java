// Stand-in for the UI kit widget com.huawei.uikit.phone.hwimageview.widget.HwImageView (not served): a plain HwImageView.
package com.huawei.uikit.phone.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwImageView extends com.huawei.uikit.hwimageview.widget.HwImageView {
    public HwImageView(Context context) {
        super(context);
    }

    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
