package com.huawei.appgallery.foundation.apikit.execption;

/**
 * Thrown when an API is asked for before any implementation was registered for it.
 */
public class NotRegisterExecption extends RuntimeException {
    public NotRegisterExecption(String message) {
        super(message);
    }
}
