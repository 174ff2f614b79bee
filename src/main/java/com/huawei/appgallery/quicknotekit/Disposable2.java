/*
 * Extends the Task3 contract with one extra refresh operation for implementers.
 */
package com.huawei.appgallery.quicknotekit;

public interface Disposable2 extends Task3 {
    void refresh();
}
