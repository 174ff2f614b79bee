// Stand-in for the key-foundation (KFS) SDK's CryptoException: a failed cipher, signature or digest.
package com.huawei.wisesecurity.kfs.exception;

public class CryptoException extends KfsException {

    public CryptoException(String message) {
        super(message);
    }

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
