/*
 * Drags a view by shifting its horizontal and vertical edges by each reported delta, so successive
 * deltas add up.
 */
package com.huawei.appgallery.quicknotekit;

import android.view.MotionEvent;
import android.view.View;

public class ViewDragger extends DragTouchListener {
    @Override
    public void onDrag(View view, MotionEvent event, int deltaX, int deltaY) {
        view.offsetLeftAndRight(deltaX);
        view.offsetTopAndBottom(deltaY);
    }
}
