/*
 * Carries a numeric UCS error code alongside a CryptoException message, wrapping it in a
 * UcsErrorCode on construction and unwrapping the raw long in getErrorCode.
 */
package com.huawei.wisesecurity.ucs.common.exception;

import com.huawei.wisesecurity.kfs.exception.CryptoException;

/**
 * class ucs的异常类
 *
 * @see CryptoException
 */
public class UcsCryptoException extends CryptoException {

    /**
     * errorCode UCS的errorCode
     */
    private transient UcsErrorCode errorCode;

    public UcsCryptoException(long error, String message) {
        super(message);
        this.errorCode = new UcsErrorCode(error);
    }

    public long getErrorCode() {
        return errorCode.getCode();
    }
}
