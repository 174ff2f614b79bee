/*
 * ItemTouchHelper built on its own DragCallback, which is kept in a field so a move listener can
 * be set on it after construction.
 */
package com.huawei.appgallery.teamservice.view;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DragItemTouchHelper extends ItemTouchHelper {

    private DragCallback callback;

    public DragItemTouchHelper() {
        this(new DragCallback());
    }

    private DragItemTouchHelper(DragCallback callback) {
        super(callback);
        this.callback = callback;
    }

    public void setMoveListener(OnItemMoveListener listener) {
        callback.setMoveListener(listener);
    }

}
