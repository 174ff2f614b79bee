/*
 * Dispatcher action that sends the assistant-info request for the user held by the login callback
 * and passes the response to AssistantDetailTask.handleAssistantInfoResponse.
 */
package com.huawei.sns.logic.chat.task;

import com.huawei.appgallery.quicknotekit.Cancellable;
import com.huawei.appgallery.quicknotekit.Task;
import com.huawei.appgallery.quicknotekit.Transformer;
import com.huawei.sns.server.assistant.GetAssistantInfoRequest;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

class AssistantInfoRequestAction implements Transformer<Boolean> {

    final AssistantInfoLoginCallback loginCallback;

    AssistantInfoRequestAction(AssistantInfoLoginCallback loginCallback){
        this.loginCallback = loginCallback;
    }

    @Override
    public Boolean transform(final Cancellable cancellable) {
        // With a null user nothing is requested and no result message is sent; the action still
        // reports true.
        if (loginCallback.user != null) {
            GetAssistantInfoRequest assistantInfoRequest = new GetAssistantInfoRequest();
            assistantInfoRequest.account_id_ = loginCallback.user.getUserId();

            ResponseBean response = SNSAgent.sendAssistantRequest(assistantInfoRequest);
            loginCallback.detailTask.handleAssistantInfoResponse(response, loginCallback.user);
        }
        return true;
    }
}
