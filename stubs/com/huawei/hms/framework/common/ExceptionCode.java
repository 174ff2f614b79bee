// Stand-in for the HMS network framework's ExceptionCode: the network error code of an exception.
package com.huawei.hms.framework.common;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public final class ExceptionCode {
    public static final int NETWORK_UNREACHABLE = 10000801;
    public static final int UNABLE_TO_RESOLVE_HOST = 10000802;
    public static final int CONNECT_FAILED = 10000803;
    public static final int SSL_ERROR = 10000804;
    public static final int READ_TIMEOUT = 10000805;
    public static final int INTERRUPT_EXCEPTION = 10000806;
    public static final int CHECK_FAILED = 10000899;

    private ExceptionCode() {
    }

    public static int getErrorCodeFromException(Exception exception) {
        if (exception instanceof UnknownHostException) {
            return UNABLE_TO_RESOLVE_HOST;
        }
        if (exception instanceof SocketTimeoutException) {
            return READ_TIMEOUT;
        }
        if (exception instanceof ConnectException) {
            return CONNECT_FAILED;
        }
        if (exception instanceof SSLException) {
            return SSL_ERROR;
        }
        if (exception instanceof InterruptedIOException) {
            return INTERRUPT_EXCEPTION;
        }
        return exception == null ? CHECK_FAILED : NETWORK_UNREACHABLE;
    }
}
