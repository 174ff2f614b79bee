/*
 * Provides a RecyclerView whose rows can be dragged up and down on request. The first call to
 * startDrag or setOnItemDragListener creates one SubjectDragHelper and attaches it to this view.
 * Both calls are then forwarded to that helper, and long-press dragging stays off, so a drag
 * begins only through startDrag.
 */
package com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class CourseDragRecyclerView extends RecyclerView {
    private SubjectDragHelper dragHelper;

    public CourseDragRecyclerView(Context context) {
        super(context);
    }

    public CourseDragRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CourseDragRecyclerView(Context context, AttributeSet attrs,
        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Creates and attaches the helper only once. Both public methods call this first, so they may
     * be called in either order.
     */
    private void ensureDragHelper() {
        if (dragHelper == null) {
            dragHelper = new SubjectDragHelper();
            dragHelper.attachToRecyclerView(this);
        }
    }

    /**
     * start drag
     *
     * @param holder item view holder
     */
    public void startDrag(RecyclerView.ViewHolder holder) {
        ensureDragHelper();
        dragHelper.startDrag(holder);
    }

    /**
     * set item drag listener
     *
     * @param itemDragListener listener
     */
    public void setOnItemDragListener(ItemDragListener itemDragListener) {
        ensureDragHelper();
        dragHelper.setOnItemDragListener(itemDragListener);
    }
}
