/*
 * ItemTouchHelper callback that allows drag reordering but never swiping, and drags start only
 * when startDrag is called because long-press is off. Each move goes to an optional
 * OnItemMoveListener, whose answer decides whether the move counts. Grids may drag in four
 * directions; other layouts only up and down.
 */
package com.huawei.appgallery.teamservice.view;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragCallback extends ItemTouchHelper.Callback {

    /**
     * Null until setMoveListener is called; while it is null, every move is refused.
     */
    private OnItemMoveListener moveListener;

    public DragCallback() {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

    }

    public void setMoveListener(OnItemMoveListener listener) {
        this.moveListener = listener;
    }

    /**
     * Returning false tells ItemTouchHelper the move did not happen, so the dragged item keeps its
     * place.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        if (moveListener != null) {
            return  moveListener.onItemMove(source, target);
        } else {
            return false;
        }
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // 不支持长按拖拽
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // 拖拽
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) { }
}
