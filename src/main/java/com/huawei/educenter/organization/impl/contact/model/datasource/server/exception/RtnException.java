/*
 * Unchecked base for errors keyed by a server rtn code. NoPermissionException extends it with a
 * fixed code, and Lombok generates getRtnCode for reading the value back.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.exception;

import lombok.Getter;

/**
 * Carries the rtn code of a server response.
 */
public class RtnException extends RuntimeException {

    @Getter
    private int rtnCode;

    /**
     * No message or cause is set, so getMessage returns null.
     */
    public RtnException(final int rtnCode) {
        this.rtnCode = rtnCode;
    }

    public RtnException(final String message, final int rtnCode) {
        super(message);
        this.rtnCode = rtnCode;
    }

    public RtnException(final String message, final Throwable cause, final int rtnCode) {
        super(message, cause);
        this.rtnCode = rtnCode;
    }

    public RtnException(final Throwable cause, final int rtnCode) {
        super(cause);
        this.rtnCode = rtnCode;
    }
}
