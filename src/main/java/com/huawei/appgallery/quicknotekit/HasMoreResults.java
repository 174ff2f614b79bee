/*
 * One-method interface whose hasMore answers with a single boolean.
 */
package com.huawei.appgallery.quicknotekit;

public interface HasMoreResults {
    boolean hasMore();
}
