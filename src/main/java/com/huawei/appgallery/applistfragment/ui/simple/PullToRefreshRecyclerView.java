/*
 * Takes a vertical drag away from its children once the finger has moved more than the system
 * touch slop since the press, measured in raw screen Y.
 */
package com.huawei.appgallery.applistfragment.ui.simple;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.huawei.appgallery.applistfragment.ui.widget.listview.PullDownListView;

public class PullToRefreshRecyclerView extends PullDownListView {
    private int lastRawY;
    private int touchSlop;

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Scaled for the screen density, as given by ViewConfiguration.
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            // lastRawY is set only on the press, so the distance is measured from the press point.
            // With a slop of 8 and a press at 500, a move to 509 is intercepted while 505 is not.
            if (action == MotionEvent.ACTION_MOVE && Math.abs(((int) motionEvent.getRawY()) - this.lastRawY) > this.touchSlop) {
                return true;
            }
        } else {
            this.lastRawY = (int) motionEvent.getRawY();
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
