package com.huawei.appgallery.quicknotekit;

/**
 * What a running download reports to the page that shows it: progress, the end of the transfer,
 * other status messages, and whether the user cancelled it.
 */
public interface DownloadCallback {
    void updateProgress(int progress);

    void notifyFinished();

    void sendMessage(int what, int status, Object obj);

    boolean isCanceled();

    /**
     * Called when the network went away during the transfer; true when the callback handled it.
     */
    boolean handleNetworkDisabled();
}
