/*
 * Computes per-item insets for a grid RecyclerView. Rows after the first get a top gap, and once
 * setSpanCount has been called, horizontal insets are split so that neighbouring columns end up
 * `spacing` apart while every item loses the same width.
 */
package com.huawei.appgallery.quicknotekit;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    /**
     * Integer.MAX_VALUE means no span count was set; every position then counts as first row, so
     * no item gets a top gap or side insets.
     */
    private int spanCount = Integer.MAX_VALUE;
    private int topSpacing;

    boolean isFirstRow(int i) {
        return i < spanCount;
    }

    public void setSpanCount(int i) {
        this.spanCount = i;
    }

    public void setSpacing(int i) {
        this.spacing = i;
    }

    public void setTopSpacing(int i) {
        this.topSpacing = i;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        rect.top = this.topSpacing;
        int childLayoutPosition = recyclerView.getChildLayoutPosition(view);
        recyclerView.getChildCount();
        if (isFirstRow(childLayoutPosition)) {
            rect.top = 0;
        }
        int i = this.spanCount;
        if (i != Integer.MAX_VALUE) {
            // Share the gaps between columns so every item ends up with the same width
            float f = ((i - 1) * this.spacing) * 1.0f;
            float f2 = f / ((float) i);
            float f3 = (float) this.spacing;
            // Example with spanCount 3 and spacing 30: f2 is 20, so columns 0, 1 and 2 get
            // left/right of 0/20, 10/10 and 20/0, giving 30 between neighbours. The int casts
            // truncate, so with spacing 10 the first gap comes out as 6 + 3 = 9.
            float left = ((float) (childLayoutPosition % i)) * (f3 - f2);
            rect.left = (int) left;
            rect.right = (int) (f2 - left);
        }
    }
}
