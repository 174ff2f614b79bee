package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Request for "/getUserGrpList" in "IGroup": the current user's groups changed since version_.
 * An empty version asks for the full list.
 */
public class GetGroupListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/getUserGrpList";

    public String version_;

    public GetGroupListRequest() {
        method = APIMETHOD;
        module = MODULE_GROUP;
    }

    @Override
    public ResponseBean createResponse() {
        return new GetGroupListResponse();
    }

    @Override
    public String getLog() {
        return "GetGroupListRequest, version is:" + version_;
    }
}
