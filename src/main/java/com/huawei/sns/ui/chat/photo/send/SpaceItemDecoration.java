/*
 * Spaces RecyclerView items apart horizontally. The dp spacing is converted to pixels once, and
 * each item gets half of it on the sides that face neighbours and none on the outer ends.
 */
package com.huawei.sns.ui.chat.photo.send;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 图片预览的间距设定
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int spacePx;

    public SpaceItemDecoration(int space, Context context) {
        this.spacePx = dpToPx(space, context);
    }

    public int dpToPx(float dp, Context context) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10 dp at density 2.75 gives 28
        // px.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 is tested first, so a lone item gets left 0. Halving is integer, so 27 px
        // yields a gap of 13 + 13.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = 0;
            outRect.right = this.spacePx / 2;
            return;
        }
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.left = this.spacePx / 2;
            outRect.right = 0;
            return;
        }
        outRect.left = this.spacePx / 2;
        outRect.right = this.spacePx / 2;
    }
}
