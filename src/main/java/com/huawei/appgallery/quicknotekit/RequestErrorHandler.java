/*
 * Serves one StoreRequestTask. handleException reports the exception to the task, maps it to an
 * ErrorCause and a response code, and writes both into the response through setErrorResponse. The
 * network flag set beforehand outranks the exception type when the code is chosen. processResponse
 * passes an existing response through and builds an ERROR bean only when there is none.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.serverreqkit.api.bean.RequestBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean;
import com.huawei.appgallery.serverreqkit.api.bean.ResponseBean.ErrorCause;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;

/**
 * Turns the failures of one StoreRequestTask call into response codes: a timeout gives TIMEOUT (2),
 * a failure while the network is unreachable gives NETWORK_ERROR (3), any other failure ERROR (1).
 */
public class RequestErrorHandler {
    private static final String TAG = "ServerAgentImpl";

    private final StoreRequestTask task;

    /**
     * Defaults to true, so unless a caller sets it false no failure is reported as NETWORK_ERROR.
     */
    private boolean networkAvailable = true;

    public RequestErrorHandler(StoreRequestTask task) {
        this.task = task;
    }

    public void setNetworkAvailable(boolean networkAvailable) {
        this.networkAvailable = networkAvailable;
    }

    public void setErrorResponse(ResponseBean response, int responseCode, ErrorCause cause, Throwable error) {
        // A null response is left alone: nothing is set or logged.
        if (response == null) {
            return;
        }
        ResponseBean.setResponseCode(response, responseCode);
        ResponseBean.setErrCause(response, cause);
        if (error != null) {
            ServerReqKit.instance.warn(TAG, "method:" + RequestBean.getMethod_(task.getRequest()) + ", error:"
                    + error.getClass().getSimpleName());
        }
    }

    public void handleException(ResponseBean response, Exception exception) {
        // The task hears of the exception before the response is changed.
        task.onError(RequestBean.getReqUrl(task.getRequest()), exception);
        ErrorCause cause;
        // SocketTimeoutException is an InterruptedIOException, so a timeout gets the connect cause
        // here and TIMEOUT below.
        if (exception instanceof ConnectException || exception instanceof UnknownHostException
                || exception instanceof InterruptedIOException) {
            cause = ErrorCause.CONNECT_EXCEPTION;
        } else if (exception instanceof IOException) {
            cause = ErrorCause.IO_EXCEPTION;
        } else {
            cause = ErrorCause.UNKNOWN_EXCEPTION;
        }

        int responseCode;
        // The order matters: with the network down, even a timeout gives NETWORK_ERROR. For
        // example, a SocketTimeoutException with networkAvailable false ends with code 3 and cause
        // CONNECT_EXCEPTION.
        if (!networkAvailable) {
            responseCode = ResponseBean.NETWORK_ERROR;
        } else if (exception instanceof InterruptedIOException) {
            responseCode = ResponseBean.TIMEOUT;
        } else {
            responseCode = ResponseBean.ERROR;
        }
        setErrorResponse(response, responseCode, cause, exception);
    }

    /**
     * A call that failed before its response bean was built still answers with a bean of the
     * method's type carrying ERROR.
     */
    public ResponseBean processResponse(ResponseBean response) {
        if (response != null) {
            return response;
        }
        // The bean's type comes from the request. No error object is passed, so setErrorResponse
        // logs nothing.
        ResponseBean created = ResponseBeanUtils.createResponse(task.getRequest());
        setErrorResponse(created, ResponseBean.ERROR, ErrorCause.UNKNOWN_EXCEPTION, null);
        return created;
    }
}
