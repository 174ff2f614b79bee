/*
 * Single callback with no arguments that signals a query has finished.
 */
package com.huawei.appgallery.quicknotekit;

public interface QueryFinishListener {
    void onQueryFinish();
}
