/*
 * Maps network failures to integer error codes: IOException subtypes and an HTTP status to small
 * codes, and any Exception to a code through the HMS ExceptionCode helper, with okhttp's
 * ConnectionShutdownException given its own value. All methods are static and keep no state.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.hms.framework.common.ExceptionCode;
import com.huawei.hms.framework.common.Logger;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

import okhttp3.internal.http2.ConnectionShutdownException;

public class ErrorCodeUtil {

    /**
     * Checks run top to bottom and the first match wins, so the specific SSL subclasses must come
     * before SSLException. Example: an SSLHandshakeException yields 14, not 10; a plain
     * SSLException yields 10; an IOException matching none of the types, or null, yields 0.
     */
    public static int getErrorCodeFromIOException(IOException iOException) {
        return iOException instanceof PortUnreachableException
                ? 2
                : iOException instanceof ConnectException || iOException instanceof HttpRetryException
                        ? 3
                        : iOException instanceof SocketTimeoutException
                                ? 4
                                : iOException instanceof UnknownHostException
                                        ? 5
                                        : iOException instanceof NoRouteToHostException
                                                ? 6
                                                : iOException instanceof UnknownServiceException
                                                        ? 7
                                                        : iOException instanceof ProtocolException
                                                                ? 9
                                                                : iOException instanceof SSLKeyException
                                                                        ? 11
                                                                        : iOException instanceof SSLPeerUnverifiedException
                                                                                ? 12
                                                                                : iOException instanceof SSLProtocolException
                                                                                        ? 13
                                                                                        : iOException instanceof SSLHandshakeException
                                                                                                ? 14
                                                                                                : iOException instanceof SSLException
                                                                                                        ? 10
                                                                                                        : 0;
    }

    /**
     * Only 404 maps to 8; every other status, including success codes, gives 0.
     */
    public static int getErrorCodeFromHttpStatus(int httpStatus) {
        return httpStatus != HttpURLConnection.HTTP_NOT_FOUND ? 0 : 8;
    }

    /**
     * ConnectionShutdownException is tested first so it gets its own code instead of the general
     * mapping.
     */
    public static int getErrorCode(Exception exception) {
        try {
            if (exception instanceof ConnectionShutdownException) {
                return 110218;
            }
        } catch (NoClassDefFoundError | NoSuchMethodError noClassDefFoundError) {
            Logger.w(
                    "ErrorCodeUtil",
                    "class connectionShutdownException is not found",
                    noClassDefFoundError.getClass().getSimpleName());
        }

        return ExceptionCode.getErrorCodeFromException(exception);
    }
}
