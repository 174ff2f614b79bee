/*
 * Builds the request for the signed-in user's own SNS profile in the IFriend module and names
 * GetUserSettingResponse as the bean the reply is parsed into.
 */
package com.huawei.sns.os.usermanager.getuserinfo;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetUserSettingRequest extends SNSRequestBean {

    public static final String APIMETHOD = "/getUserSNSInfo";

    public GetUserSettingRequest() {
        method = APIMETHOD;
        module = "IFriend";
    }

    @Override
    public ResponseBean createResponse() {
        return new GetUserSettingResponse();
    }

    @Override
    public String getLog() {
        // The log line carries only the protocol version, so no user data reaches the log.
        StringBuilder sb = new StringBuilder("GetUserSettingRequest, ");
        sb.append("v:").append(version);
        return sb.toString();
    }
}
