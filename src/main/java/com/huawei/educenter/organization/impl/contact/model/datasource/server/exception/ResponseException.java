/*
 * Unchecked exception for a failed response. Every constructor stores the given HTTP code, and
 * Lombok generates a getHttpCode accessor for reading it back.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.server.exception;

import lombok.Getter;

/**
 * Carries the HTTP code of a failed server response.
 */
public class ResponseException extends RuntimeException {

    @Getter
    private int httpCode;

    /**
     * Leaves the message and cause null, so only the code is recorded.
     */
    public ResponseException(final int httpCode) {
        this.httpCode = httpCode;
    }

    public ResponseException(final String message, final int httpCode) {
        super(message);
        this.httpCode = httpCode;
    }

    public ResponseException(final String message, final Throwable cause, final int httpCode) {
        super(message, cause);
        this.httpCode = httpCode;
    }

    public ResponseException(final Throwable cause, final int httpCode) {
        super(cause);
        this.httpCode = httpCode;
    }
}
