/*
 * Dispatcher job that runs after a successful login. It sends a GetRecommendAssistantRequest
 * through SNSAgent and passes whatever response comes back, with the callback's preferences, to
 * RecommendAssistantTask for checking, caching and delivery. It returns true regardless.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.sns.server.assistant.GetRecommendAssistantRequest;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

class RecommendRequestTask implements Transformer<Boolean> {

    final RecommendLoginCallback loginCallback;

    RecommendRequestTask(RecommendLoginCallback callback) {
        loginCallback = callback;
    }

    @Override
    public Boolean transform(Cancellable task) {
        GetRecommendAssistantRequest assistantRequest = new GetRecommendAssistantRequest();
        ResponseBean response = SNSAgent.sendAssistantRequest(assistantRequest);
        RecommendLoginCallback callback = loginCallback;
        callback.task.processRecommendAssistantResponse(response, callback.prefs);
        return true;
    }
}
