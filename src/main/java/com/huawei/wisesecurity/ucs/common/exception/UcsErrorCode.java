package com.huawei.wisesecurity.ucs.common.exception;

/**
 * The numeric code of a credential service failure.
 */
public class UcsErrorCode {
    private final long code;

    public UcsErrorCode(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }
}
