/*
 * Receives drag moves from DragCallback; returning true accepts the move.
 */
package com.huawei.appgallery.teamservice.view;

import androidx.recyclerview.widget.RecyclerView;

public interface OnItemMoveListener {
    boolean onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);
}
