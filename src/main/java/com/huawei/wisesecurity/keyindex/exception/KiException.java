package com.huawei.wisesecurity.keyindex.exception;

/**
 * A key index failure; the code is one of KiErrorCode's.
 */
public class KiException extends Exception {
    private static final long serialVersionUID = 1L;

    private final int errorCode;

    public KiException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getCode() {
        return errorCode;
    }
}
