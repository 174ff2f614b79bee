/*
 * Wraps a group member with selected, checked and read-only flags for a member picker, and reports
 * first selections back to a shared MemberSelectState.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.model.group.GroupMember;

public class GroupMemberItem {
    GroupMember member;
    public boolean selected;
    private boolean checked;
    private boolean readOnly;
    private MemberSelectState owner;

    public GroupMemberItem(MemberSelectState owner, GroupMember member, boolean readOnly) {
        this.member = member;
        this.readOnly = readOnly;
        this.owner = owner;
    }

    /**
     * Sets the owner's firstSelected only when this item is being selected while the owner's
     * getSelectedCount reports zero, and any other call clears it. The owner must be non-null.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        this.owner.firstSelected = selected && owner.getSelectedCount() == 0;
    }

    /**
     * Read-only items are never selected. Otherwise this follows the selected flag, not checked.
     */
    public boolean isSelected() {
        if (readOnly) {
            return false;
        }
        return selected;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public GroupMember getMember() {
        return member;
    }

    public boolean isChecked() {
        return checked;
    }

}
