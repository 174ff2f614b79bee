/*
 * Exposes the shared header title under the phone package; each constructor forwards its arguments
 * unchanged to the superclass and adds no fields or behavior.
 */
package com.huawei.uikit.phone.hwexpandablerecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * HwHeaderTitle
 *
 */
public class HwHeaderTitle extends com.huawei.uikit.hwexpandablerecyclerview.widget.HwHeaderTitle {
    public HwHeaderTitle(Context context) {
        super(context);
    }

    public HwHeaderTitle(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * defStyle is passed through unchanged to select default style values.
     */
    public HwHeaderTitle(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }
}
