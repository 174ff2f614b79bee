/*
 * Represents one selectable person in the contact list, carrying an id, name, display text,
 * subtitle and avatar. A lock pins the selection on, and selection, lock and display name changes
 * mark the item dirty through ItemState.
 */
package com.huawei.educenter.organization.impl.contact.viewmodel;

import com.huawei.appgallery.quicknotekit.ContactItem;

public class Contactor extends ItemState {

    private final long id;

    private final String name;

    private String displayName;

    private String subtitle;

    private ContactItem avatar;

    private boolean locked;

    private boolean selected = false;

    public Contactor(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public void setAvatar(ContactItem avatar) {
        this.avatar = avatar;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Locking also selects and unlocking also deselects. Dirty is marked when either flag will
     * change: for example, with locked false and selected true, setLocked(false) still marks dirty
     * because selected drops to false.
     */
    public void setLocked(boolean locked) {
        if (this.locked != locked || selected != locked) {
            markDirty();
        }
        this.locked = locked;
        selected = locked;
    }

    /**
     * Marks dirty on every call, even when the text is unchanged.
     */
    public void setDisplayName(String displayName) {
        this.displayName = displayName;
        markDirty();
    }

    /**
     * Ignored while locked, so a locked contactor stays selected until setLocked(false) clears
     * both flags.
     */
    public void setSelected(boolean selected) {
        if (locked) {
            return;
        }
        if (selected != this.selected) {
            markDirty();
        }
        this.selected = selected;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public ContactItem getAvatar() {
        return avatar;
    }

    public long getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getName() {
        return name;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isSelected() {
        return selected;
    }
}
