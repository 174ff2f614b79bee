package com.huawei.phoneservice.faq.base.network;

/**
 * A request the FAQ and feedback server answered with an HTTP error: errorCode is the status
 * (401 for a refused access token, 400 for a bad request).
 */
public class FaqWebServiceException extends Exception {
    private static final long serialVersionUID = 1L;

    public final int errorCode;

    public FaqWebServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }
}
