package com.huawei.appmarket.framework.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.uikit.hwbutton.widget.HwButton;

/**
 * The action button of the no-data and warning layouts.
 */
public class RenderButton extends HwButton {
    public RenderButton(Context context) {
        super(context);
    }

    public RenderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
