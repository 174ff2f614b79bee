package com.huawei.cloudservice.mediasdk.common.entry;

/**
 * A failed media SDK call, with the SDK or server error code.
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
