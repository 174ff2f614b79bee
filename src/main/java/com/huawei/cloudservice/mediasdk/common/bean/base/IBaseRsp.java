package com.huawei.cloudservice.mediasdk.common.bean.base;

/**
 * A reply of the media server: code 0 means success, message tells why not.
 */
public interface IBaseRsp {
    int getCode();

    String getMessage();

    /**
     * When the reply was received on this device, in milliseconds.
     */
    long getRspTime();
}
