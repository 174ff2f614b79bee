package com.huawei.appgallery.drive.docs.ui.extend;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.WindowInsets;
import android.widget.LinearLayout;

/**
 * A LinearLayout that keeps its content clear of a display cutout (notch) on the left or right
 * edge: the cutout's safe insets are added to the layout's own side padding.
 */
public class NotchFitLinearLayout extends LinearLayout {
    private final int basePaddingLeft;

    private final int basePaddingRight;

    public NotchFitLinearLayout(Context context) {
        this(context, null);
    }

    public NotchFitLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        basePaddingLeft = getPaddingLeft();
        basePaddingRight = getPaddingRight();
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = insets.getDisplayCutout();
            int left = cutout == null ? 0 : cutout.getSafeInsetLeft();
            int right = cutout == null ? 0 : cutout.getSafeInsetRight();
            setPadding(basePaddingLeft + left, getPaddingTop(), basePaddingRight + right, getPaddingBottom());
        }
        return super.onApplyWindowInsets(insets);
    }
}
