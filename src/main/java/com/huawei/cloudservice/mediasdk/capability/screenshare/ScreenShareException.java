/*
 * Unchecked exception for screen-share failures, carrying only a message, so callers need not
 * declare it.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare;

/**
 * 共享异常
 */
public class ScreenShareException extends RuntimeException {
    /**
     * 构造函数
     *
     * @param string 共享异常信息
     */
    public ScreenShareException(String string) {
        super(string);
    }
}
