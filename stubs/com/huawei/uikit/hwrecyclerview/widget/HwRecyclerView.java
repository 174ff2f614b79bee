// Stand-in for the UI kit widget com.huawei.uikit.hwrecyclerview.widget.HwRecyclerView (not served): a plain
// RecyclerView; over-scrolling at its ends is switched with the platform's over-scroll mode.
package com.huawei.uikit.hwrecyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class HwRecyclerView extends RecyclerView {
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
}
