/*
 * Extends GridView only to raise the vertical over-scroll limit; the constructors pass straight
 * through, and every over-scroll call is forwarded to the platform with a larger maximum.
 */
package com.huawei.sns.ui.group.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * To support over scroll grid view.
 *
 */
public class OverScrollGridView extends GridView {
    public OverScrollGridView(Context context) {
        super(context);
    }

    public OverScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Allows 500 extra pixels of vertical over-scroll.
    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                   int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // The caller's vertical maximum is raised, not replaced: a maximum of 0 becomes 500. The
        // horizontal limit passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, maxOverScrollY + 500, isTouchEvent);
    }
}
