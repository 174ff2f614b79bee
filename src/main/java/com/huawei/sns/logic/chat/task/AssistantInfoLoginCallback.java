/*
 * Login listener for AssistantDetailTask's assistant-info request, carrying the task and the user
 * to later dispatcher actions. Success queues AssistantInfoRequestAction. Failure queues
 * SaveUserAction so the already fetched user is still stored, reports the error and sends 44292
 * with the login codes.
 */
package com.huawei.sns.logic.chat.task;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.OperationBiReporter;
import com.huawei.appgallery.quicknotekit.TaskDispatcher;
import com.huawei.sns.logic.login.server.LoginCallback;
import com.huawei.sns.model.user.User;

class AssistantInfoLoginCallback implements LoginCallback {
   final AssistantDetailTask detailTask;

    final User user;

    AssistantInfoLoginCallback(AssistantDetailTask detailTask, User user) {
        this.detailTask = detailTask;
        this.user = user;
    }

    /**
     * listen to login server status
     */
    @Override
    public void onSuccess() {
        TaskDispatcher.getInstance().execute(new AssistantInfoRequestAction(this));
    }

    /**
     *  listen to login server status
     *
     * @param rc
     * @param rtc
     */
    @Override
    public void onError(int rc, int rtc) {
        // Saving runs on the dispatcher as well, so it happens off this callback's thread; the
        // error message below is sent without waiting for it.
        TaskDispatcher.getInstance().execute(new SaveUserAction(this));

        OperationBiReporter.getInstance().reportEvent("671400007",
                "AssistantDetailTask_requestAssistantInfo_onLoginError",
                "requestAssistantInfo failed, login error, rc=" + rc + ", rtc=" + rtc);
        detailTask.sendMessage(44292, rc, rtc);
        HwsnsLogger.error("AssistantDetailTask",
                "requestAssistantInfo failed, login error, rc=" + rc + ", rtc=" + rtc);
    }
}
