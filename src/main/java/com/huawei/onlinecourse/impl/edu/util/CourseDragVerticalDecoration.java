/*
 * Draws a divider drawable under every visible RecyclerView child except the last, and reserves
 * the divider's height below every item. getItemOffsets creates that space, and onDraw hands off
 * to drawVertical when a layout manager and drawable both exist. Each divider follows its child's
 * translationY, so it moves with an item that is being dragged or animated.
 */
package com.huawei.onlinecourse.impl.edu.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.DrawableRes;

/**
 * 拖拽列表分割线
 */
public class CourseDragVerticalDecoration extends RecyclerView.ItemDecoration {

    /**
     * Can be null if the resource lookup returns nothing; getItemOffsets and onDraw both check for
     * that before using it.
     */
    private final Drawable divider;

    /**
     * One rectangle reused for every child on every frame, so drawing allocates nothing.
     */
    private final Rect bounds = new Rect();

    public CourseDragVerticalDecoration(Context context) {
        divider = ContextCompat.getDrawable(context, DrawableRes.course_drag_list_divider);
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding set, dividers span only the padded content area and are clipped to
        // it; otherwise they run the full parent width.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left,
                    parent.getPaddingTop(),
                    right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            // Only children before the last get a divider. For example, with 3 children, dividers
            // are drawn under children 0 and 1.
            if (childCount > 1 && i != childCount - 1) {
                final View child = parent.getChildAt(i);
                parent.getDecoratedBoundsWithMargins(child, bounds);
                // Adding the child's translationY keeps the divider attached to an item while it
                // moves.
                final int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // The divider ends at the decorated bottom, so it fills the strip that
                // getItemOffsets reserved under the item.
                final int top = bottom - divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(canvas);
            } else {
                CourseLog.LOG.debug("CourseDragVerticalDecoration", "drawVertical is last");
            }
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The divider's intrinsic height is reserved under every item, the last included, even
        // though no divider is drawn there.
        outRect.set(0, 0, 0, divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if ((parent.getLayoutManager() != null) && (divider != null)) {
            drawVertical(c, parent);
        }
    }
}
