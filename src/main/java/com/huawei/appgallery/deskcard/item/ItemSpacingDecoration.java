/*
 * Adds vertical spacing to RecyclerView items in one of two modes, chosen by the constructor. In
 * edge mode every item gets spacing above it and the last item also gets it below. In the other
 * mode, only items at or after a start position get spacing above.
 */
package com.huawei.appgallery.deskcard.item;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    private final boolean includeEdges;

    private int startPosition;

    private final int spacing;

    public ItemSpacingDecoration(int position, int spacing) {
        this.startPosition = position;
        this.spacing = spacing;
        this.includeEdges = false;
    }

    /**
     * startPosition stays 0 here, and edge mode never reads it.
     */
    public ItemSpacingDecoration(boolean includeEdges, int spacing) {
        this.spacing = spacing;
        this.includeEdges = includeEdges;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();
        if (includeEdges) {
            outRect.top = spacing;
            // With five items and spacing 8, each item gets 8 on top and position 4 also gets 8
            // below.
            if (position == itemCount - 1) {
                outRect.bottom = spacing;
            }
        } else {
            // With a start of 1, item 0 gets no offset and every later item gets the spacing on
            // top.
            if (position >= this.startPosition) {
                outRect.top = spacing;
            }
        }
    }
}
