// Stand-in for the UI kit widget com.huawei.uikit.hwimageview.widget.HwImageView (not served): a plain ImageView.
package com.huawei.uikit.hwimageview.widget;

import android.content.Context;
import android.util.AttributeSet;

public class HwImageView extends android.widget.ImageView {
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
