/*
 * A GridLayoutManager whose vertical scrolling can be switched off with setScrollable without
 * changing the grid layout.
 */
package com.huawei.appgallery.quicknotekit.ui.tools;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

public class MyGridLayoutManager extends GridLayoutManager {

    private boolean scrollable = true;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public MyGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    /**
     * Returns false when scrolling is disabled; otherwise it keeps the base class's orientation
     * check.
     */
    @Override
    public boolean canScrollVertically() {
        return scrollable && super.canScrollVertically();
    }
}
