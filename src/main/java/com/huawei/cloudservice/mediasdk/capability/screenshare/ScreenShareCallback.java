/*
 * Declares screen-share events: stop, cancel, failure with an error code, share request and an
 * expiring token.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare;

public interface ScreenShareCallback {
    void onShareStopped();

    void onShareCancel();

    /**
     * onShareFail
     *
     * @param code 错误码
     */
    void onShareFail(int code);

    void onShareRequest();

    void onTokenPrivilegeWillExpire(String token);
}
