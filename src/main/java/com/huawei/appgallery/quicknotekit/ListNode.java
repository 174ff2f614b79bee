package com.huawei.appgallery.quicknotekit;

/**
 * Base of the item holders that an ItemAdapter creates, recycles and reports clicks for.
 */
public class ListNode {
    /**
     * The holder's position in its adapter.
     */
    protected int index;

    public int getIndex() {
        return index;
    }
}
