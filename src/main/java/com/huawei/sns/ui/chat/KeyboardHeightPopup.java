/*
 * An invisible popup, zero pixels wide and full height, that measures the soft keyboard's height
 * and reports each change to a listener. Its window resizes when the input method appears. On each
 * global layout pass, the popup compares the bottom of its visible display frame with the usable
 * screen height. The constructor records the real display height, and that height minus the
 * navigation bar. It also registers the popup as the layout listener of its blank content view.
 * Measurements start only after show() has put the popup on screen.
 */
package com.huawei.sns.ui.chat;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;

import com.huawei.appgallery.quicknotekit.DensityUtil;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.sns.ui.util.UiUtil;

public class KeyboardHeightPopup extends PopupWindow implements ViewTreeObserver.OnGlobalLayoutListener {
    private Activity activity;
    private View contentView;
    private final int fullHeight;
    private OnKeyboardHeightListener listener;
    private int lastKeyboardHeight;
    private final int portraitHeight;

    public interface OnKeyboardHeightListener {
        void onKeyboardHeightChanged(int i);
    }

    public KeyboardHeightPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        this.contentView = new View(activity);
        setContentView(this.contentView);
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        // This is the real display height minus the activity's navigation bar. It is chosen over
        // fullHeight whenever UiUtil reports a non-zero navigation bar height.
        this.portraitHeight = size.y - DensityUtil.getActivityNavigationBarHeight(activity);
        this.fullHeight = size.y;
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(0);
        setHeight(-1);
        // Mode 16 is ADJUST_RESIZE and mode 1 is INPUT_METHOD_NEEDED. Together they make the
        // popup's window shrink when the keyboard shows, which is what moves the visible frame's
        // bottom.
        setSoftInputMode(16);
        setInputMethodMode(1);
    }

    public KeyboardHeightPopup show() {
        if (!isShowing()) {
            final View decorView = this.activity.getWindow().getDecorView();
            // Posting defers showAtLocation to the decor view's queue. The activity checks are
            // repeated at run time because the activity may have finished in between.
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    if (KeyboardHeightPopup.this.activity != null && !KeyboardHeightPopup.this.activity.isFinishing() && !KeyboardHeightPopup.this.activity.isDestroyed() && KeyboardHeightPopup.this.activity.getWindow().isActive()) {
                        KeyboardHeightPopup.this.showAtLocation(decorView, 0, 0, 0);
                    }
                }
            });
        }
        return this;
    }

    public KeyboardHeightPopup setListener(OnKeyboardHeightListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        Rect rect = new Rect();
        this.contentView.getWindowVisibleDisplayFrame(rect);
        // The keyboard covers whatever lies between the visible frame's bottom and the usable screen height.
        int navigationBarHeight = UiUtil.getNavigationBarHeight(this.activity);
        HwsnsLogger.debug("KeyboardProvider", "onGlobalLayout: " + rect.bottom + ", " + this.fullHeight);
        // For example, with fullHeight 2400, no navigation bar and rect.bottom 1500, the result is
        // 900. A bottom at or past the usable height gives 0.
        int visibleBottom = (navigationBarHeight == 0 ? this.fullHeight : this.portraitHeight) - rect.bottom;
        int keyboardHeight = visibleBottom <= 0 ? 0 : visibleBottom;
        // lastKeyboardHeight is updated only after a listener has received the value, so a change
        // seen while no listener is set is reported on a later layout.
        if (keyboardHeight != this.lastKeyboardHeight) {
            OnKeyboardHeightListener onKeyboardHeightListener = this.listener;
            if (onKeyboardHeightListener != null) {
                onKeyboardHeightListener.onKeyboardHeightChanged(keyboardHeight);
                this.lastKeyboardHeight = keyboardHeight;
            }
        }
    }
}
