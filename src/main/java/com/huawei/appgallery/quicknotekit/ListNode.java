package com.huawei.appgallery.quicknotekit;

/**
 * Base of the item holders that an ItemAdapter creates, recycles and reports clicks for.
 */
public class ListNode {
}
