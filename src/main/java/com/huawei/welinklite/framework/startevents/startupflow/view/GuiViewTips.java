/*
 * Filters touches by screen position: a touch inside tipView is not consumed, one inside
 * anchorView is consumed, and any other touch is not consumed.
 */
package com.huawei.welinklite.framework.startevents.startupflow.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class GuiViewTips extends GuiView {
    public GuiViewTips(Context context) {
        super(context);
    }

    // Whether the point lies within the view's on-screen bounds
    private boolean isInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // Edges are inclusive: a view at (100, 200) measuring 50 by 30 matches x from 100 to 150
        // and y from 200 to 230.
        return y >= top && y <= view.getMeasuredHeight() + top && x >= left && x <= view.getMeasuredWidth() + left;
    }

    @Override // android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        performClick();
        int x = (int) motionEvent.getRawX();
        int y = (int) motionEvent.getRawY();
        // tipView is checked first, so a point inside both views is not consumed.
        if (isInView(this.tipView, x, y)) {
            return false;
        }
        return isInView(this.anchorView, x, y);
    }
}
