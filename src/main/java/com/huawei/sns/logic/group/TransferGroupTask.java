/*
 * Asks the server to transfer a group to another user and reports the result to a Handler.
 * transferGroup goes through ServerCallbackDispatcher.logoutServer, then calls
 * TransferGroupService on TaskExecutor2. Success sends message 209, and an SNSException is decoded
 * by handleTransferError.
 */
package com.huawei.sns.logic.group;

import android.os.Handler;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.ServerCallbackDispatcher;
import com.huawei.appgallery.quicknotekit.TaskExecutor2;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.groupmanager.transfergroup.TransferGroupService;

/**
 * class used to transfer group task.
 *
 */
public class TransferGroupTask {

    private static final String TAG = "TransferGroupTask";

    private Handler handler = null;

    public TransferGroupTask(Handler handler) {
        setHandler(handler);
    }

    // transfer group error
    private void handleTransferError(int errorCode) {
        // extractCode yields the number placed in the message, while matchesType on the raw code
        // decides which message carries it.
        int resultCode = ExceptionCodeUtil.extractCode(errorCode);

        // HTTP-type codes become message 2730 with the code in arg1, and SNS-type codes become 210
        // with the code in arg2; a code of any other type sends nothing, so the caller gets no
        // result.
        if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.HTTP)) {
            sendMessage(2730, resultCode, 0);
            HwsnsLogger.warn(TAG, "transferGroup error! responseCode: " + resultCode);
        } else if (ExceptionCodeUtil.matchesType(errorCode, ExceptionCodeUtil.ExceptionType.SNS)) {
            sendMessage(210, 0, resultCode);
            HwsnsLogger.warn(TAG, "transferGroup error! resultCode_: " + resultCode);
        }
    }

    private void sendMessage(int messageId, int arg1, int arg2) {
        if (null != handler) {
            handler.sendMessage(handler.obtainMessage(messageId, arg1, arg2));
        }
    }

    private void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void transferGroup(final long groupId, final long transUserId) {
        ServerCallbackDispatcher.logoutServer(new LoginCallback() {

            @Override
            public void onSuccess() {
                TaskExecutor2.getInstance().execute((cancellable) -> {
                    try {
                        // Both ids are passed as decimal strings; the call blocks on the executor
                        // thread and reports failure by throwing SNSException.
                        TransferGroupService.transferGroup(String.valueOf(groupId), String.valueOf(transUserId));
                        HwsnsLogger.warn(TAG, "transferGroup sucessed!");
                        sendMessage(209, 0, 0);
                    } catch (SNSException e) {
                        HwsnsLogger.error(TAG, "SNSException, errorCode:" + e.getErrorCode() + ", errorMsg:" +
                                e.getErrorMsg());
                        handleTransferError(e.getErrorCode());
                    }
                    // The task result is always null; outcomes travel only through Handler
                    // messages.
                    return null;
                });
            }

            @Override
            public void onError(int returnCode, int errCode) {
                // Only a nonzero returnCode is forwarded, as 2730 with both codes; with returnCode
                // 0 nothing is sent.
                if (returnCode != 0) {
                    sendMessage(2730, returnCode, errCode);
                }
            }
        });
    }
}
