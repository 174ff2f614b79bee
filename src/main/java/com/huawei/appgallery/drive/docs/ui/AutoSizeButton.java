/*
 * Button that applies one auto-size text setting on creation: the one- and two-argument
 * constructors chain into the three-argument one, which calls setAutoTextInfo(9, 2, 2) after
 * super.
 */
package com.huawei.appgallery.drive.docs.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.huawei.uikit.hwbutton.widget.HwButton;

public class AutoSizeButton extends HwButton {

    public AutoSizeButton(Context context) {
        this(context, null);
    }

    public AutoSizeButton(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public AutoSizeButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setAutoTextInfo(9, 2, 2);
    }
}
