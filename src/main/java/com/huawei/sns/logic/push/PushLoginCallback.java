/*
 * Holds a push message that arrived while the account was not logged in. On login success it
 * submits a PendingPushTask through the task dispatcher so the held message is dispatched.
 */
package com.huawei.sns.logic.push;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.logic.login.server.LoginCallback;

import org.json.JSONObject;

class PushLoginCallback implements LoginCallback {

    final PushManager manager;

    final JSONObject jsonObject;
    final String message;

    PushLoginCallback(PushManager manager, JSONObject jsonObject, String message) {
        this.manager = manager;
        this.jsonObject = jsonObject;
        this.message = message;
    }

    @Override
    public void onSuccess() {
        HwsnsLogger.info(PushManager.TAG, "sns login success.");
        // The task reads manager, jsonObject and message back from this callback, so all three
        // must be set before success is reported.
        TaskDispatcher.getInstance().submit(new PendingPushTask(this));
    }

    @Override
    public void onError(int errorCode, int subErrCode) {
        // On error the held message is only logged here and is not submitted again.
        HwsnsLogger.info(PushManager.TAG, "sns login error.");
    }
}
