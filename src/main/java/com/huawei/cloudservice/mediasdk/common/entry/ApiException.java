package com.huawei.cloudservice.mediasdk.common.entry;

/**
 * A failed media SDK call, with the SDK or server error code.
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int code;

    /**
     * The server's reply that carried the error code, or null when there was none.
     */
    private final transient Object object;

    public ApiException(int code, String message) {
        this(code, message, null);
    }

    public ApiException(int code, String message, Object object) {
        super(message);
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
