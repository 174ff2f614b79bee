/*
 * Resizes an activity's content view to follow the soft keyboard and tells a listener whenever the
 * keyboard shows or hides. The constructor stores the status bar and navigation bar heights.
 * setKeyboardListener must then be called to hook the first child of the content frame. On each
 * global layout the visible window height is compared with the last one seen, and a drop of more
 * than a quarter of the root height counts as an open keyboard.
 */
package com.huawei.appgallery.quicknotekit.ui.tools;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.appgallery.quicknotekit.UiHelper;

public class KeyboardAdjuster {
    private View contentView;
    private FrameLayout.LayoutParams contentLayoutParams;
    private Activity activity;
    private int statusBarHeight;
    private int navigationBarHeight;
    /**
     * Starts at 0, so the first layout pass is always processed.
     */
    private int lastVisibleHeight;
    private KeyboardStateListener listener;

    public KeyboardAdjuster(Activity activity) {
        this.activity = activity;
        this.statusBarHeight = UiHelper.getStatusBarHeight();
        this.navigationBarHeight = getNavigationBarHeight(activity);
    }

    /**
     * Returns 0 when no navigation bar is detected, so later subtraction removes nothing for it.
     */
    private int getNavigationBarHeight(Activity activity) {
        if (!hasNavigationBar(activity)) {
            return 0;
        }
        return UiHelper.getNavigationBarHeight(activity.getResources());
    }

    /**
     * Needs the content view already set, since it takes child 0 of android.R.id.content; the
     * layout params are cast because that parent is a FrameLayout.
     */
    public void setKeyboardListener(KeyboardStateListener listener) {
        this.listener = listener;
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            updateContentHeight();
        });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Height of the window area not covered by system UI or the keyboard.
        return (r.bottom - r.top);
    }

    /**
     * Compares the real screen size with the usable display size. In pad mode the widths are
     * compared; otherwise a height gap of 0 or exactly the status bar height means no bar. For
     * example, 2340 real, 2214 usable and a status bar of 80 give a gap of 126, so a bar is
     * present.
     */
    private boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        Point dispPoint = new Point();
        Point contentPoint = new Point();
        display.getSize(dispPoint);
        display.getRealSize(contentPoint);
        boolean isPadMode = UiHelper.isPadMode(activity);
        if (isPadMode) {
            return contentPoint.x != dispPoint.x;
        }
        int statusBar = UiHelper.getStatusBarHeight();
        return !((contentPoint.y - dispPoint.y == statusBar) || (contentPoint.y - dispPoint.y == 0));
    }

    private void updateContentHeight() {
        int visibleHeight = getVisibleHeight();
        // Skipping unchanged heights avoids calling requestLayout on every pass, since each layout
        // fires this listener again.
        if (visibleHeight != lastVisibleHeight) {
            int contentHeight = contentView.getRootView().getHeight();
            int heightDiff = contentHeight - visibleHeight;
            // 键盘是否隐藏
            boolean isKeyboardHidden;
            // 如果高度差超过屏幕的 1/4，说明键盘显示出来了
            if (heightDiff > (contentHeight / 4)) {
                isKeyboardHidden = false;
                contentLayoutParams.height = contentHeight - heightDiff;
                if (listener != null) {
                    listener.onKeyboardVisibilityChanged(isKeyboardHidden);
                }
            } else {
                isKeyboardHidden = true;
                if (hasNavigationBar(activity)) {
                    contentLayoutParams.height = contentHeight - statusBarHeight;
                } else {
                    contentLayoutParams.height = contentHeight - statusBarHeight - navigationBarHeight;
                }
                if (listener != null) {
                    listener.onKeyboardVisibilityChanged(isKeyboardHidden);
                }
            }
            contentView.requestLayout();
            // Stored after the resize so the next pass can tell whether anything changed.
            lastVisibleHeight = visibleHeight;
        }
    }

    public interface KeyboardStateListener {
        void onKeyboardVisibilityChanged(boolean isHidden);
    }
}
