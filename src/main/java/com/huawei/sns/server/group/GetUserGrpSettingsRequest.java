/*
 * Builds the "/getUserGrpSettings" call in module "IGroup" for the group in grpID_; createResponse
 * supplies the GetUserGrpSettingsResponse that the answer is read into.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Request for "/getUserGrpSettings" in "IGroup": the current user's settings for one group.
 */
public class GetUserGrpSettingsRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/getUserGrpSettings";

    public long grpID_;

    public GetUserGrpSettingsRequest() {
        method = APIMETHOD;
        module = "IGroup";
    }

    @Override
    public ResponseBean createResponse() {
        return new GetUserGrpSettingsResponse();
    }

    @Override
    public String getLog() {
        // The log line carries neither the group ID nor the user.
        return "GetUserGrpSettingsRequest";
    }
}
