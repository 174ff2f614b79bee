// Stand-in for the UI kit widget com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView (not served): a plain
// RecyclerView; over-scrolling at its ends is switched with the platform's over-scroll mode.
package com.huawei.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HwRecyclerView extends RecyclerView {
    private boolean extendedMultiChoiceEnabled;

    public HwRecyclerView(Context context) {
        super(context);
    }

    public HwRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void enableOverScroll(boolean enable) {
        setOverScrollMode(enable ? OVER_SCROLL_ALWAYS : OVER_SCROLL_NEVER);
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
