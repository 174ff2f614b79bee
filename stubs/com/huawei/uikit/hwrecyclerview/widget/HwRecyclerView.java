// Stand-in for the UI kit widget com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView (not served): a plain
// RecyclerView; over-scrolling at its ends is switched with the platform's over-scroll mode.
package com.huawei.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HwRecyclerView extends RecyclerView {
    private boolean extendedMultiChoiceEnabled;

    private boolean scrollTopEnabled = true;

    private boolean adaptOverScrollEnabled = true;

    private HwOnOverScrollListener overScrollListener;

    /**
     * The y at which the list started being dragged past its top, or NaN while it is not.
     */
    private float overScrollStartY = Float.NaN;

    private float lastTouchY;

    public HwRecyclerView(Context context) {
        super(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOverScrollListener(HwOnOverScrollListener listener) {
        overScrollListener = listener;
    }

    /**
     * Tells the over-scroll listener when a finger drags the list on down past its top, how far,
     * and when it lets go.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (overScrollListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_MOVE) {
                if (Float.isNaN(overScrollStartY)) {
                    // Only a finger moving down while the list is at its top starts an over-scroll.
                    if (event.getY() > lastTouchY && !canScrollVertically(-1)) {
                        overScrollStartY = lastTouchY;
                        overScrollListener.onOverScrollStart();
                        overScrollListener.onOverScrolled(event.getY() - overScrollStartY);
                    }
                } else {
                    overScrollListener.onOverScrolled(Math.max(0f, event.getY() - overScrollStartY));
                }
            } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    && !Float.isNaN(overScrollStartY)) {
                overScrollStartY = Float.NaN;
                overScrollListener.onOverScrollEnd();
            }
            lastTouchY = event.getY();
        }
        return super.onTouchEvent(event);
    }

    public void enableOverScroll(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
    }

    /**
     * Switches whether a tap on the status bar brings the list back to its top (this stand-in
     * only keeps the setting).
     */
    public void setScrollTopEnable(boolean enable) {
        scrollTopEnabled = enable;
    }

    public boolean isScrollTopEnable() {
        return scrollTopEnabled;
    }

    /**
     * Switches the over-scroll effect that adapts to the list's size (this stand-in only keeps the
     * setting; over-scrolling itself is switched with enableOverScroll).
     */
    public void setAdaptOverScrollEnabled(boolean enable) {
        adaptOverScrollEnabled = enable;
    }

    public boolean isAdaptOverScrollEnabled() {
        return adaptOverScrollEnabled;
    }

    public void enableBottomOverScroll(boolean enable) {
        enableOverScroll(enable);
    }

    /**
     * Brings the first item back into view.
     */
    public void scrollToTop() {
        scrollToPosition(0);
    }

    /**
     * Switches picking several items by sliding over them.
     *
     * @param enabled whether it is on
     * @param withHaptic whether each picked item is felt (this stand-in gives no haptic feedback)
     */
    public void setExtendedMultiChoiceEnabled(boolean enabled, boolean withHaptic) {
        extendedMultiChoiceEnabled = enabled;
    }

    public boolean isExtendedMultiChoiceEnabled() {
        return extendedMultiChoiceEnabled;
    }

    /**
     * Handles a click on an item; this list has no item click handling of its own.
     *
     * @param view the item's view
     * @param position the item's position
     * @param id the item's id
     * @return whether the click was handled
     */
    public boolean performItemClick(View view, int position, long id) {
        return false;
    }
}
