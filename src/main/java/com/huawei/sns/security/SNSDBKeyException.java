package com.huawei.sns.security;

/**
 * Thrown when the key of the encrypted SNS database cannot be created, stored or recovered.
 */
public class SNSDBKeyException extends Exception {
    private static final long serialVersionUID = 1L;

    public SNSDBKeyException(String message) {
        super(message);
    }
}
