package com.huawei.appgallery.quicknotekit;

import java.io.EOFException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Error codes of the download engine for failed network reads, and which failures leave a partial
 * file worth resuming.
 */
public final class ErrorCodeMapper {
    private static final int GENERIC_IO_ERROR = 1102;

    private ErrorCodeMapper() {
    }

    /**
     * The code a lowercased exception message names, or 1102 when it names none.
     */
    public static int codeFromMessage(String errorMessage) {
        if (errorMessage == null) {
            return GENERIC_IO_ERROR;
        }
        if (errorMessage.contains("timeout") || errorMessage.contains("timed out")) {
            return 110200;
        }
        if (errorMessage.contains("connection refused") || errorMessage.contains("failed to connect")) {
            return 110201;
        }
        if (errorMessage.contains("network is unreachable")) {
            return 110202;
        }
        if (errorMessage.contains("connection reset")) {
            return 110203;
        }
        if (errorMessage.contains("unexpected end of stream")) {
            return 110204;
        }
        if (errorMessage.contains("broken pipe") || errorMessage.contains("connection abort")) {
            return 110205;
        }
        if (errorMessage.contains("no space left")) {
            return 110206;
        }
        if (errorMessage.contains("stream was reset")) {
            return 110210;
        }
        return GENERIC_IO_ERROR;
    }

    /**
     * The code the kind of exception stands for, or 1102 for any other.
     */
    public static int codeFromException(IOException exception, String errorMessage) {
        if (exception instanceof UnknownHostException) {
            return 110207;
        }
        if (exception instanceof SSLException) {
            return 110208;
        }
        if (exception instanceof ConnectException || exception instanceof NoRouteToHostException) {
            return 110201;
        }
        if (exception instanceof SocketException) {
            return 110203;
        }
        if (exception instanceof EOFException) {
            return 110204;
        }
        if (exception instanceof ProtocolException) {
            return 110209;
        }
        return GENERIC_IO_ERROR;
    }

    /**
     * Network failures leave the bytes already written intact, so the download may go on from
     * them; a failed check, a bad request or a file error needs a fresh start.
     */
    public static boolean isResumable(int errorCode) {
        return errorCode == 1101 || errorCode == GENERIC_IO_ERROR || errorCode == 1110
            || (errorCode >= 110200 && errorCode <= 110299 && errorCode != 110206);
    }

    /**
     * Whether an HTTP status carries the requested bytes (2xx).
     */
    public static boolean isSuccessCode(int responseCode) {
        return responseCode >= 200 && responseCode < 300;
    }
}
