package com.huawei.appgallery.quicknotekit;

/**
 * Interface for callback of data query.
 */
public interface DataCallback {
    /**
     * Called when received data.
     *
     * @param reply the received result.
     */
    public void onData(ActionInvocation reply);
}
