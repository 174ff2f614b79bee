/*
 * Mutable pair of a ContentItem and a ListItemModel; the fields are public, so callers can bypass
 * the accessors.
 */
package com.huawei.appgallery.quicknotekit;

public class ConfigHolder {
    public ContentItem first;
    public ListItemModel second;

    public ContentItem getFirst() {
        return first;
    }

    public void setFirst(ContentItem first) {
        this.first = first;
    }

    public void setSecond(ListItemModel second) {
        this.second = second;
    }

    public ListItemModel getSecond() {
        return second;
    }
}
