/*
 * Unchecked exception thrown when a cached value is read after its lifetime; its four constructors
 * mirror those of RuntimeException.
 */
package com.huawei.educenter.organization.impl.contact.model.datasource.cache;

public class ExpirationException extends RuntimeException {
    public ExpirationException() {
        super();
    }

    public ExpirationException(String message) {
        super(message);
    }

    public ExpirationException(String message, Throwable cause) {
        super(message, cause);
    }

    public ExpirationException(Throwable cause) {
        super(cause);
    }
}
