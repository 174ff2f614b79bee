// Stand-in for the key-foundation (KFS) SDK's KfsException: the base of its checked exceptions.
package com.huawei.wisesecurity.kfs.exception;

public class KfsException extends Exception {

    public KfsException(String message) {
        super(message);
    }

    public KfsException(String message, Throwable cause) {
        super(message, cause);
    }
}
