package com.huawei.sns.util.protocol.http;

import java.io.InterruptedIOException;

public class HttpCancelIOException extends InterruptedIOException
{

    /**
     * Creates an exception with the {@code message} field empty and {@code
     * bytesTransferred} set to zero.
     */
    public HttpCancelIOException() {
        super();
    }
    
    /**
     * Creates an exception using the {@code detailMessage} field of
     * the parameter and resets {@code bytesTransferred} to zero.
     *
     * @param detailMessage the detailed message for this exception.
     */
    public HttpCancelIOException(String detailMessage) {
        super(detailMessage);
    }
}
