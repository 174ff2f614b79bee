/*
 * Signals a lack of permission as an RtnException whose rtn code is fixed to NO_PERMISSION_CODE.
 * Each constructor mirrors one RtnException constructor and passes that constant along.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.exception;

public class NoPermissionException extends RtnException {
    public static final int NO_PERMISSION_CODE = 875560962;

    public NoPermissionException() {
        super(NO_PERMISSION_CODE);
    }

    public NoPermissionException(final String message) {
        super(message, NO_PERMISSION_CODE);
    }

    public NoPermissionException(final String message, final Throwable cause) {
        super(message, cause, NO_PERMISSION_CODE);
    }

    public NoPermissionException(final Throwable cause) {
        super(cause, NO_PERMISSION_CODE);
    }
}
