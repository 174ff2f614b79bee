package com.huawei.appgallery.quicknotekit;

/**
 * What a member row of a selector knows about its group: how many members are selected, and
 * whether the last selection was the first one in the group.
 */
public abstract class MemberSelectState {
    public boolean firstSelected;

    public abstract int getSelectedCount();
}
