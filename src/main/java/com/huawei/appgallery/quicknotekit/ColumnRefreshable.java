package com.huawei.appgallery.quicknotekit;

/**
 * A tab page that reloads its content when its tab is chosen again after a long absence.
 */
public interface ColumnRefreshable {
    void refreshColumn();
}
