package com.huawei.appgallery.quicknotekit;

import android.os.Bundle;
import android.os.Handler;

import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;

/**
 * Base for tasks that report results either to an Android Handler or to a TaskCallback target.
 */
public abstract class BlacklistBaseTask
{


    public interface TaskCallback
    {
        void onError(Bundle bundle);

        void onSuccess(Bundle bundle);
    }

    protected abstract Void request(Object target, Object request, int requestId);

    /**
     * Delivers the bundle to a Handler or TaskCallback target.
     *
     * @param response  bundle to deliver
     * @param target    Handler or TaskCallback
     * @param errorCode message code used for a Handler
     */
    protected void deliverResult(Bundle response, Object target, int errorCode)
    {
        // Both codes are always set to zero here, overwriting any values already in the bundle.
        response.putInt("responseCode", 0);
        response.putInt("resultCode", 0);

        // The two checks are independent, so a target that is both a Handler and a TaskCallback is
        // notified twice. Any other target is ignored.
        if (target instanceof Handler) {
            Handler handler = (Handler) target;
            handler.sendMessage(handler.obtainMessage(errorCode, response));
        }
        if (target instanceof TaskCallback) {
            ((TaskCallback) target).onSuccess(response);
        }
    }

    protected void handleException(SNSException e, Object rsp, int id)
    {
        // HTTP errors report errorCode 1 with resultCode -1. SNS errors report 3, with the code as
        // both response and result. Any other type goes through buildErrorBundle; a TaskCallback
        // receives it through onError, otherwise deliverResult is used with id as the Handler
        // message code.
        int errorCode = e.getErrorCode();
        int errorCodeValue = ExceptionCodeUtil.extractCode(errorCode);
        if (ExceptionCodeUtil.matchesType(errorCode,
                ExceptionCodeUtil.ExceptionType.HTTP)) {
            HwsnsLogger.error("BaseTask", "request exception responseCode:" + errorCodeValue);
            deliverError(rsp, 1, errorCodeValue, -1);
        } else if (ExceptionCodeUtil.matchesType(errorCode,
                ExceptionCodeUtil.ExceptionType.SNS)){
            HwsnsLogger.error("BaseTask", "request exception resultCode:" + errorCodeValue);
            deliverError(rsp, 3, errorCodeValue, errorCodeValue);
        } else {
            Bundle errorBundle = buildErrorBundle(errorCode);
            if (rsp instanceof TaskCallback) {
                ((TaskCallback) rsp).onError(errorBundle);
            } else {
                deliverResult(errorBundle, rsp, id);
            }
        }
    }

    /**
     * Maps three inner codes to errorCode 4, 5 and 3. Any other code yields an empty bundle.
     */
    protected Bundle buildErrorBundle(int errorCode) {
        Bundle errorBundle = new Bundle();
        if(errorCode ==
                SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode())
        {
            HwsnsLogger.error("BaseTask", "class type error.");
            errorBundle.putInt("errorCode", 4);
        }
        if(errorCode ==
                SNSInnerExceptionCode.RESPONSE_NULL_ERROR.getInnerExceptionCode())
        {
            HwsnsLogger.error("BaseTask", "rsp is null. ");
            errorBundle.putInt("errorCode", 5);
        }
        if(errorCode ==
                SNSInnerExceptionCode.RESPONSE_GET_CROSS_BLACK_LIST_ERROR.getInnerExceptionCode())
        {
            errorBundle.putInt("errorCode", 3);
        }

        return errorBundle;
    }

    /**
     * Delivers an error result to a Handler or TaskCallback.
     *
     * @param rsp          Handler or TaskCallback
     * @param errorCode    error code
     * @param responseCode response code
     * @param resultCode   result code
     */
    protected void deliverError(Object rsp, int errorCode, int responseCode, int resultCode)
    {
        // A Handler gets errorCode as the message what, and the two codes as arg1 and arg2.
        if (rsp instanceof Handler)
        {
            Handler handler = (Handler) rsp;
            handler.sendMessage(handler.obtainMessage(errorCode, responseCode, resultCode));
        }

        if (rsp instanceof TaskCallback)
        {
            TaskCallback taskCallback = (TaskCallback) rsp;
            Bundle errorBundle = new Bundle();
            errorBundle.putInt("errorCode", errorCode);
            errorBundle.putInt("responseCode", responseCode);
            errorBundle.putInt("resultCode", resultCode);
            taskCallback.onError(errorBundle);
        }
    }

    /**
     * execute request when server logged in
     *
     * @param callback  Handler or TaskCallback for the result
     * @param request   task to request
     * @param requestId request id
     */
    public void executeWhenLoggedIn(Object callback, Object request, int requestId) {
        // The request runs on the TaskDispatcher only after the server callback succeeds. On
        // failure the target receives errorCode 6 with the returned codes.
        ServerCallbackDispatcher.logoutServer(new LoginCallback()
        {
            @Override
            public void onSuccess()
            {
                TaskDispatcher.getInstance()
                        .execute(
                        (executor) -> BlacklistBaseTask.this.request(callback, request, requestId)
                        );
            }

            @Override
            public void onError(int errorCode, int resultCode)
            {
                BlacklistBaseTask.this.deliverError(callback, 6, errorCode, resultCode);
            }
        });
    }
}
