package com.huawei.wisesecurity.ucs.common.exception;

/**
 * A failure of the credential service; the code tells which step failed.
 */
public class UcsException extends Exception {
    private static final long serialVersionUID = 1L;

    private final long errorCode;

    public UcsException(long errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public long getErrorCode() {
        return errorCode;
    }
}
