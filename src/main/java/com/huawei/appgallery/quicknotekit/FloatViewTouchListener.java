package com.huawei.appgallery.quicknotekit;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * Drags a floating window by any of its child views: the touches of every view this listener is
 * set on move the window whose root was given to attachView. Until a root is attached, the touched
 * view itself is moved.
 */
public class FloatViewTouchListener extends FloatWindowTouchListener {
    private View windowView;

    public FloatViewTouchListener(WindowManager windowManager, WindowManager.LayoutParams layoutParams) {
        super(windowManager, layoutParams);
    }

    /**
     * Sets the root view of the floating window and lets a drag on the root move it too.
     */
    public void attachView(View view) {
        windowView = view;
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return super.onTouch(windowView != null ? windowView : view, event);
    }
}
