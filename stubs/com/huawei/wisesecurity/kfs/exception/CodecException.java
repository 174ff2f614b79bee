// Stand-in for the key-foundation (KFS) SDK's CodecException: a failed encoding or decoding.
package com.huawei.wisesecurity.kfs.exception;

public class CodecException extends KfsException {

    public CodecException(String message) {
        super(message);
    }

    public CodecException(String message, Throwable cause) {
        super(message, cause);
    }
}
