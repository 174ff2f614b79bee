/*
 * ListView whose scrolling can be switched off at runtime. While it is disabled, move events are
 * swallowed before the list sees them, and all other touch events still pass through.
 */
package com.huawei.sns.welink;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class ScrollListView extends ListView {
    private boolean scrollEnabled = true;

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrset) {
        super(context, attrset);
    }

    public ScrollListView(Context context, AttributeSet attrset, int defStyle) {
        super(context, attrset, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // switch off the scroll
        if ((ev.getActionMasked() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && !scrollEnabled) {

            // Returning true marks the move as handled without passing it to the list. Down and up
            // events still reach the list, so taps keep working.
            return true;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * set whether scroll can use
     *
     * @param enabled enabled true for can scroll, else false.
     */
    public void setScrollEnable(boolean enabled) {
        scrollEnabled = enabled;
    }

}
