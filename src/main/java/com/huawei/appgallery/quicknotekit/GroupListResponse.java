package com.huawei.appgallery.quicknotekit;

import java.util.List;

/**
 * One group-list answer: the groups packed as GroupConverter beans, and the server's new list
 * version, which becomes the stored cursor.
 */
public class GroupListResponse {
    private final List<FileTransferInfo> items;
    private final String cursor;

    public GroupListResponse(List<FileTransferInfo> items, String cursor) {
        this.items = items;
        this.cursor = cursor;
    }

    public List<FileTransferInfo> getItems() {
        return items;
    }

    public String getCursor() {
        return cursor;
    }
}
