/*
 * Login callback for the recommend-assistant request. On success it queues a RecommendRequestTask,
 * which reads the task and prefs fields held here. On error it only reports and logs rc and rtc,
 * so nothing reaches the handler.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.logic.login.server.LoginCallback;

class RecommendLoginCallback implements LoginCallback {
    final RecommendAssistantTask task;
    final CachePreferences prefs;

    RecommendLoginCallback(RecommendAssistantTask task, CachePreferences prefs) {
        this.task = task;
        this.prefs = prefs;
    }
    @Override
    public void onSuccess() {
        TaskDispatcher.getInstance().execute(new RecommendRequestTask(this));
    }

    @Override
    public void onError(int rc, int rtc) {
        OperationBiReporter.getInstance().reportEvent("671400007",
                "GetRecommendAssistantTask_requestRecommendAssistant_onLoginError",
                "requestRecommendAssistant failed, login error, rc=" + rc + ", rtc=" + rtc);

        HwsnsLogger.error("GetRecommendAssistantTask",
                "requestRecommendAssistant failed, login error, rc=" + rc + ", rtc=" + rtc);
    }
}
