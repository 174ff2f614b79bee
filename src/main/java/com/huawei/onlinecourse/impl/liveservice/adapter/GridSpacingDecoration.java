/*
 * Adds gaps between cells of a RecyclerView grid with spanCount columns. Each inner side of a cell
 * gets half the horizontal margin, and every row after the first gets a full margin above it. Left
 * and right are swapped for right-to-left layouts.
 */
package com.huawei.onlinecourse.impl.liveservice.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.DimenRes;

/**
 * RecyclerView的网格设置
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int margin;

    int spanCount;

    public GridSpacingDecoration(Context context, int spanCount) {
        margin = (int) context.getResources().getDimension(DimenRes.appgallery_elements_margin_horizontal_l);
        this.spanCount = spanCount;
    }

    private boolean isRtl(View view) {
        return ViewCompat.getLayoutDirection(view) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);

        int position = parent.getChildAdapterPosition(view);

        // The column comes from the adapter position, on the assumption that each item takes
        // exactly one span. For example, with spanCount 3, position 4 is column 1: it gets a half
        // margin on both sides and, being past the first row, a top margin.
        int column = position % spanCount;

        boolean isRtl = isRtl(parent);

        // Outer edges get no offset. Two neighbours each give margin / 2, so the gap between them
        // is one margin, less one pixel when margin is odd because of integer division.
        if (column != 0) { // exclude the leftest
            if (isRtl) {
                rect.right = margin / 2;
            } else {
                rect.left = margin / 2;
            }
        }
        if (column != spanCount - 1) { // exclude the rightest
            if (isRtl) {
                rect.left = margin / 2;
            } else {
                rect.right = margin / 2;
            }
        }
        if (position >= spanCount) {
            rect.top = margin;
        }
    }
}
