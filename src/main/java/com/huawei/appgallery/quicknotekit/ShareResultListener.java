/*
 * Declares two operations: reporting whether it is active, and stopping.
 */
package com.huawei.appgallery.quicknotekit;

public interface ShareResultListener {
    boolean isActive();

    void stop();
}
