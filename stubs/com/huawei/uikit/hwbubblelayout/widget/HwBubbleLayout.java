// Stand-in for the UI kit widget com.huawei.uikit.hwbubblelayout.widget.HwBubbleLayout (not served): a FrameLayout
// holding a tip bubble, with the place of its arrow along the edge.
package com.huawei.uikit.hwbubblelayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class HwBubbleLayout extends FrameLayout {
    private int arrowPosition;
    private boolean arrowPositionCenter;

    public HwBubbleLayout(Context context) {
        super(context);
    }

    public HwBubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setArrowPosition(int arrowPosition) {
        this.arrowPosition = arrowPosition;
        this.arrowPositionCenter = false;
        invalidate();
    }

    public int getArrowPosition() {
        return arrowPositionCenter ? getBubbleWidth() / 2 : arrowPosition;
    }

    public void setArrowPositionCenter(boolean center) {
        this.arrowPositionCenter = center;
        invalidate();
    }

    public int getBubbleWidth() {
        return getMeasuredWidth();
    }
}
