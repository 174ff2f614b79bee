/*
 * Base for list items that tracks a position and a dirty flag. New items start dirty at position
 * MIDDLE, setters mark dirty only on change, and clearDirty resets the flag.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel;

public class ItemState {

    private boolean dirty;

    private Position position;

    public ItemState() {
        position = Position.MIDDLE;
        markDirty();
    }

    public Position getPosition() {
        return position;
    }

    public void setPosition(Position position) {
        if (this.position != position) {
            this.position = position;
            markDirty();
        }
    }

    public void clearDirty() {
        this.dirty = false;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void markDirty() {
        this.dirty = true;
    }
}
