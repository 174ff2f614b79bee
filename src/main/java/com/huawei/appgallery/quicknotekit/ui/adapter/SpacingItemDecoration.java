/*
 * Adds horizontal gaps between RecyclerView children without padding the outer edges of the first
 * and last ones.
 */
package com.huawei.appgallery.quicknotekit.ui.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.richeditor.bottomlayout.BottomMenuMetrics;

/**
 * Template item decorator
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;

    public SpacingItemDecoration(Context context, int spacingDp) {
        // Converts the dp value to pixels once, at construction.
        spacing = BottomMenuMetrics.dipToPx(context, spacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each inner edge gets half the spacing, so two neighbors together leave one full gap;
        // with 16 px the first item gets right 8, middle items 8 and 8, the last left 8. A single
        // item takes the first branch, and odd spacing loses a pixel: 15 gives 7 per side.
        int position = parent.getChildAdapterPosition(view);
        int lastPosition = parent.getAdapter().getItemCount() - 1;

        if (position == 0) {
            outRect.left = 0;
            outRect.right = spacing / 2;
        } else {
            if (position == lastPosition) {
                outRect.left = spacing / 2;
                outRect.right = 0;
            } else {
                outRect.left = spacing / 2;
                outRect.right = spacing / 2;
            }
        }
    }
}
