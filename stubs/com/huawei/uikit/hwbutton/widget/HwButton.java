// Stand-in for the UI kit widget com.huawei.uikit.hwbutton.widget.HwButton (not served): a plain Button that
// can show a waiting state.
package com.huawei.uikit.hwbutton.widget;

import android.content.Context;
import android.util.AttributeSet;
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
}
