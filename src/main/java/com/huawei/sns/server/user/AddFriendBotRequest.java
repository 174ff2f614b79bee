/*
 * Builds the /addFriendBots request in the IFriend module, carrying the list of bot entries to add
 * and naming AddFriendBotResponse as the reply type.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.welink.bot.api.AddFriendBotEntry;

import java.util.List;

public class AddFriendBotRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/addFriendBots";
    
    private static final String TAG = "AddFriendBotRequest";
    
    public List<AddFriendBotEntry> botList_;
    
    public AddFriendBotRequest() {
        method = APIMETHOD;
        module = "IFriend";
    }
    
    @Override
    public ResponseBean createResponse() {
        return new AddFriendBotResponse();
    }
    
    @Override
    public String getLog() {
        // A null list logs as 0; the parts are joined with no separator, so three bots log as
        // AddFriendBotRequestbot number: 3.
        return "AddFriendBotRequest" + "bot number: "
                + (botList_ == null ? 0 : botList_.size());
    }
    
}
