// Stand-in for the key-foundation (KFS) SDK's KfsValidationException: a bean that breaks one of its constraints.
package com.huawei.wisesecurity.kfs.exception;

public class KfsValidationException extends KfsException {

    public KfsValidationException(String message) {
        super(message);
    }

    public KfsValidationException(String message, Throwable cause) {
        super(message, cause);
    }
}
