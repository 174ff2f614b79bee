/*
 * Wraps ItemTouchHelper around its own SubjectDragCallback and keeps a reference to that callback,
 * so the drag listener can be set on it after the helper is built.
 */
package com.huawei.onlinecourse.impl.edu.subject.managersubject.adapter;

import androidx.recyclerview.widget.ItemTouchHelper;

public class SubjectDragHelper extends ItemTouchHelper {
    private SubjectDragCallback dragCallback;

    public SubjectDragHelper() {
        this(new SubjectDragCallback());
    }

    private SubjectDragHelper(SubjectDragCallback callback) {
        super(callback);
        this.dragCallback = callback;
    }

    public void setOnItemDragListener(ItemDragListener itemDragListener) {
        dragCallback.setItemDragListener(itemDragListener);
    }
}
