/*
 * Reply to deleting friend bots: a result code and the list of bots that failed, with getters;
 * unlike the add reply, result_ defaults to 0.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.List;

public class DeleteFriendBotsResponse extends SNSResponseBean {
    public int result_;
    
    public List<SampleBotEntry> failBotList_;
    
    public List<SampleBotEntry> getFailBotList_() {
        return failBotList_;
    }
    
    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder();
        // The log label reads DeleteFriendResponse, followed by the base log text; the failure
        // list and result are not logged.
        sb.append("DeleteFriendResponse ").append(super.getRespLog());
        return sb.toString();
    }
    
    public int getResult_() {
        return result_;
    }
}
