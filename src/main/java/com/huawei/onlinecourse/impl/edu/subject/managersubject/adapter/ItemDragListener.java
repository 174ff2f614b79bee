package com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Return true only when the item was actually moved; the value becomes onMove's result.
 */
public interface ItemDragListener {
    /**
     * 拖动条目回调
     *
     * @param holder 被拖动条目view
     * @param target 移动方向目标条目
     * @return boolean
     */
    boolean onItemMove(RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target);
}
