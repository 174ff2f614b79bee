/*
 * Builds the /getFriendBots request in the IFriend module, carrying an int type value and naming
 * GetFriendBotResponse as the reply; it keeps the base getLog.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetFriendBotListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/getFriendBots";
    
    public int type_;
    
    public GetFriendBotListRequest() {
        this.method = APIMETHOD;
        this.module = "IFriend";
    }
    
    @Override
    public ResponseBean createResponse() {
        return new GetFriendBotResponse();
    }
    
}
