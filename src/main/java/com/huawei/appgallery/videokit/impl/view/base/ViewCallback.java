package com.huawei.appgallery.videokit.impl.view.base;

/**
 * Callback for view
 */
public interface ViewCallback {
    /**
     * A single action with no arguments and no result.
     */
    void execute();
}
