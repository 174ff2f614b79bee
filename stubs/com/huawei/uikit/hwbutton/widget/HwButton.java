// Stand-in for the UI kit widget com.huawei.uikit.hwbutton.widget.HwButton (not served): a plain Button that
// can show a waiting state.
package com.huawei.uikit.hwbutton.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.Button;

public class HwButton extends Button {
    private CharSequence textBeforeWaiting;

    public HwButton(Context context) {
        super(context);
    }

    public HwButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** While waiting the button is disabled and shows waitingText, when given; after, its text comes back. */
    public void setWaitingEnable(boolean waiting, String waitingText) {
        if (waiting) {
            if (textBeforeWaiting == null) {
                textBeforeWaiting = getText();
            }
            if (waitingText != null) {
                setText(waitingText);
            }
        } else if (textBeforeWaiting != null) {
            setText(textBeforeWaiting);
            textBeforeWaiting = null;
        }
        setEnabled(!waiting);
    }

    /**
     * Lets the text shrink in steps of stepGranularity, down to minTextSize, to fit the button; both are in the
     * TypedValue unit given. The text size set on the button is the largest size.
     */
    public void setAutoTextInfo(int minTextSize, int stepGranularity, int unit) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        float minPx = TypedValue.applyDimension(unit, minTextSize, getResources().getDisplayMetrics());
        float stepPx = TypedValue.applyDimension(unit, stepGranularity, getResources().getDisplayMetrics());
        float maxPx = getTextSize();
        if (maxPx > minPx && stepPx > 0) {
            setAutoSizeTextTypeUniformWithConfiguration(Math.round(minPx), Math.round(maxPx), Math.max(1,
                Math.round(stepPx)), TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
