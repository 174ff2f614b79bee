package com.huawei.cloudservice.mediasdk.capability.rtc.preview;

/**
 * 相机不可用的回调接口
 */
public interface ICameraUnableCallback {
    /**
     * 相机不可用回调
     *
     * @param errorCode 错误码
     */
    void onError(int errorCode);
}
