/*
 * KiException fixed to CRYPTO_ERROR, carrying only the caller's message.
 */
package com.huawei.wisesecurity.keyindex.exception;

public class KiCryptoException extends KiException {

    public KiCryptoException(String msg) {
        super(KiErrorCode.CRYPTO_ERROR, msg);
    }

}
