/*
 * Gives each list child a start gap and gives the last child a matching end gap, both taken from
 * TeamTodoListAdapter.DIVIDER_START, then swaps the two gaps for right-to-left locales.
 */
package com.huawei.appgallery.teamservice.item;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

public class TeamListItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = parent.getContext().getResources().getDimensionPixelSize(TeamTodoListAdapter.DIVIDER_START);
        // Only the child whose adapter position equals the item count minus one gets the right
        // gap. With 6 items, that is position 5.
        if ((parent.getAdapter().getItemCount() - 1) == parent.getChildAdapterPosition(view)) {
            outRect.right = parent.getContext().getResources().getDimensionPixelSize(TeamTodoListAdapter.DIVIDER_START);
        }

        // The direction comes from the default locale, not from the view. Under RTL the sides
        // swap, so the shared gap moves to the right.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            int start = outRect.left;
            outRect.left = outRect.right;
            outRect.right = start;
        }
    }
}
