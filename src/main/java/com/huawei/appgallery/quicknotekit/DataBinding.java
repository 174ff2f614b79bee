/*
 * Holds the latest value of one card binding and pushes it to an update listener. setValue stores
 * a value and marks it dirty. flush then either reuses that dirty value or asks the CardContext to
 * evaluate this binding, and passes the value to the listener. The target node is held only
 * through a weak reference, so getTarget returns null before setTarget is called and may also
 * return null once the node is collected.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.quickcard.CardContext;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public class DataBinding {

    private final CardContext quickCard;

    private final UpdateListener listener;

    private final ParamEncoder source;

    private WeakReference<BindingNode> target;

    private Object value;

    boolean changed;

    boolean dirty;

    public DataBinding(CardContext quickCard, ParamEncoder dataSource, UpdateListener updateListener) {
        this.quickCard = quickCard;
        this.source = dataSource;
        this.listener = updateListener;
        this.dirty = false;
    }

    public BindingNode getTarget() {
        return target != null ? target.get() : null;
    }

    public void setTarget(BindingNode target) {
        this.target = new WeakReference<>(target);
    }

    public void setValue(Object value) {
        // Objects.equals accepts null on either side, so setting null over null counts as no
        // change and leaves changed as it was.
        boolean change = !Objects.equals(value, this.value);
        this.value = value;
        this.dirty = true;
        // a different value clears the changed flag
        if (change) {
            this.changed = false;
        }
    }

    public ParamEncoder getSource() {
        return source;
    }

    public Set<String> getKeys() {
        return source != null ? source.getKeys() : Collections.<String>emptySet();
    }

    public Set<String> getExtraKeys() {
        return source != null ? source.getExtraKeys() : Collections.<String>emptySet();
    }

    public boolean isChanged() {
        return changed;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void clearDirty() {
        this.dirty = false;
    }

    public void flush() {
        // With no listener, flush does nothing at all, not even an evaluation. After a flush dirty
        // stays true until clearDirty is called, so a second flush reuses the stored value instead
        // of evaluating again.
        if (listener != null) {
            if (dirty) {
                changed = true;
            } else {
                this.value = quickCard.evaluate(this);
                changed = true;
                dirty = true;
            }
            listener.onUpdate(value);
        }
    }
}
