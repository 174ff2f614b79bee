package com.huawei.hmf.orb.exception;

/**
 * A failed remote call, with the error code sent back to the caller.
 */
public class GeneralException extends Exception {
    public final int code;

    public GeneralException(int code) {
        super("error code: " + code);
        this.code = code;
    }

    public GeneralException(int code, Throwable cause) {
        super("error code: " + code, cause);
        this.code = code;
    }
}
