package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Request for "/getGrpMemberList" in "IGroup": the members of grpID_ changed since version_, as
 * held by the site siteID_. An empty version asks for the full list.
 */
public class GetGroupMemberListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/getGrpMemberList";

    public long grpID_;

    public String version_;

    public int siteID_;

    public GetGroupMemberListRequest() {
        method = APIMETHOD;
        module = MODULE_GROUP;
    }

    @Override
    public ResponseBean createResponse() {
        return new GetGroupMemberListResponse();
    }

    @Override
    public String getLog() {
        return "GetGroupMemberListRequest, grpID is:" + grpID_ + ", siteID is:" + siteID_;
    }
}
