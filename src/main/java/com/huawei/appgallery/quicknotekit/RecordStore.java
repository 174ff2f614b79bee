/*
 * Storage contract: look up an index from a file name and item name, flush, and clear.
 */
package com.huawei.appgallery.quicknotekit;

public interface RecordStore {
    int indexOf(String fileName, String itemName);

    void flush();

    void clear();
}
