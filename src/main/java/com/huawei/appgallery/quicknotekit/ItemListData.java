package com.huawei.appgallery.quicknotekit;

import java.util.ArrayList;
import java.util.List;

/**
 * An agreement query result: the response code in the count (1, a failure, until set), the
 * return code in the offset, and one DownloadState per agreement.
 */
public class ItemListData extends PageState2 {
    /**
     * Never null: the list starts empty and setItems ignores null. getItems returns this same
     * list, not a copy.
     */
    private List<DownloadState> items = new ArrayList<>();
    /**
     * Starts at 0 and is not checked against the list size.
     */
    private int index = 0;

    /**
     * Sets the items; a null list is ignored.
     * @param items items
     */
    public void setItems(List<DownloadState> items) {
        if (items != null) {
            this.items = items;
        }
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public List<DownloadState> getItems() {
        return items;
    }
}
