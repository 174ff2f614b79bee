/*
 * Supplies the ItemTouchHelper rules for vertical reordering. Rows may move only up or down and
 * swiping is off. Each move is decided by the ItemDragListener set on this callback.
 */
package com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SubjectDragCallback extends ItemTouchHelper.Callback {

    /**
     * Stays null until setItemDragListener is called, and every move is routed to it.
     */
    private ItemDragListener itemDragListener;

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
    }

    public void setItemDragListener(ItemDragListener itemDragListener) {
        this.itemDragListener = itemDragListener;
    }

    /**
     * Swipe flags are 0 in getMovementFlags, so no swipe action needs handling here.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

    // 条目移动回调
    @Override
    public boolean onMove(RecyclerView recyclerView,
        RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        // With no listener set, returning false means no swap is made for this move.
        if (itemDragListener != null) {
            return itemDragListener.onItemMove(holder, target);
        }
        return false;
    }

    // 此方法返回false表示禁止长按条目进行拖动，使用自定义触摸事件进行拖动
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    // 设置拖动方向
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // 只允许上下拖动
        return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

}
