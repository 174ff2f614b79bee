/*
 * Request bean for the same "/updateBotsSettings" method and "IFriend" module. It names the target
 * with botId_ and carries setFlags_. Its field initializer sets type_ to 28, and createResponse
 * pairs it with UpdateBotsSettingsResponse.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class UpdateBotsSettingsRequest extends SNSRequestBean {
    public static final String API_METHOD = "/updateBotsSettings";

    public UpdateBotsSettingsRequest() {
        method = API_METHOD;
        module = "IFriend";
    }

    public String botId_;

    public String setFlags_;

    public int type_ = 28;

    @Override
    public ResponseBean createResponse() {
        return new UpdateBotsSettingsResponse();
    }

    @Override
    public String getLog() {
        // Only the class name is logged, no request fields.
        StringBuilder builder = new StringBuilder("UpdateBotsSettingsRequest");
        return builder.toString();
    }
}
