/*
 * Receives each added or removed ProgressChangeListener item and integer status changes.
 */
package com.huawei.appgallery.quicknotekit;

/**
 * 列表变更监听
 *
 */
public interface ItemChangeListener {
    void onItemAdded(ProgressChangeListener item);

    void onItemRemoved(ProgressChangeListener item);

    void onStatusChanged(int status);
}
