/*
 * Builds the /delFriendBots request in the IFriend module, carrying the bots to remove and a user
 * id, and naming DeleteFriendBotsResponse as the reply type.
 */
package com.huawei.sns.server.user;

import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.List;

public class DeleteFriendBotsRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/delFriendBots";
    
    public long userID_;
    
    public List<SampleBotEntry> botList_;
    
    public DeleteFriendBotsRequest() {
        method = APIMETHOD;
        module = "IFriend";
        // The user id is read from AccountManager once, at construction, so later changes there do
        // not reach this request unless userID_ is reassigned.
        userID_ = AccountManager.getInstance().getUserId();
    }
    
    @Override
    public ResponseBean createResponse() {
        return new DeleteFriendBotsResponse();
    }
    
    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("DeleteFriendBotsRequest, ").append(super.getLog());
        return sb.toString();
    }
    
}
