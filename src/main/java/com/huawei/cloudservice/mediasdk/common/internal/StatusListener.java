package com.huawei.cloudservice.mediasdk.common.internal;

/**
 * The interface Status listener.
 *
 */
public interface StatusListener {
    /**
     * On status changed.
     *
     * @param status the status
     * @param reason the reason
     */
    void onStatusChanged(int status, int reason);

    /**
     * On update.
     *
     * @param what the what
     * @param error the error
     * @param param the param
     */
    void onUpdate(int what, boolean error, long param);
}
