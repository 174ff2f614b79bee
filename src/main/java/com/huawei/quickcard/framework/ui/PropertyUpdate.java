/*
 * Defers one property binding: execute hands the stored view, property name and value to the
 * binder's bindValue. isPersistent reports the binder's isEnabled result, which UpdateBatch uses
 * to run the update at dispatch rather than on the next frame.
 */
package com.huawei.quickcard.framework.ui;

import android.view.View;

import com.huawei.appgallery.quicknotekit.ViewBinder;
import com.huawei.quickcard.framework.value.Value;

/**
 * PropertyUpdate
 *
 * @param <T> A View.
 */
public class PropertyUpdate<T extends View> implements PendingUpdate {
    private final ViewBinder<T> handler;
    private final T view;
    private final String propertyName;
    private final Value value;
    /**
     * False until setPending(true) is called; applyPseudoStates sets it, so the batch holds the
     * update until canBind allows it to run.
     */
    private boolean pending;

    /**
     * Constructor.
     *
     * @param handler      a handler.
     * @param view         a view.
     * @param propertyName a name.
     * @param value        value.
     */
    public PropertyUpdate(ViewBinder<T> handler, T view, String propertyName, Value value) {
        this.handler = handler;
        this.view = view;
        this.propertyName = propertyName;
        this.value = value;
    }

    @Override
    public void setPending(boolean pendingState) {
        pending = pendingState;
    }

    @Override
    public boolean isPending() {
        return pending;
    }

    @Override
    public void execute() {
        handler.bindValue(view, propertyName, value);
    }

    @Override
    public boolean isPersistent() {
        return handler.isEnabled();
    }
}
