/*
 * A get_recommend_account request with no parameters of its own. It only sets the /api/client
 * module, version 0100 and the method path, and names GetRecommendAssistantResponse as its reply
 * type.
 */
package com.huawei.sns.server.assistant;

import com.huawei.sns.server.AssistRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetRecommendAssistantRequest extends AssistRequestBean {

    public static final String APIMETHOD = "/get_recommend_account";

    public GetRecommendAssistantRequest() {
        method = APIMETHOD;
        module = "/api/client";
        version = "0100";
    }

    @Override
    public String getLog() {
        return "GetRecommendAssistantRequest";
    }

    @Override
    public ResponseBean createResponse() {
        return new GetRecommendAssistantResponse();
    }
}
