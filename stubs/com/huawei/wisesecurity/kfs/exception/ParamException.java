// Stand-in for the key-foundation (KFS) SDK's ParamException: an invalid argument.
package com.huawei.wisesecurity.kfs.exception;

public class ParamException extends KfsException {

    public ParamException(String message) {
        super(message);
    }

    public ParamException(String message, Throwable cause) {
        super(message, cause);
    }
}
