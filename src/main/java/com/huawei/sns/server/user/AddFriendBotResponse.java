/*
 * Reply to adding friend bots: a public result code that starts at -1 and a list of the bot
 * entries that failed, with getters for both.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;
import com.huawei.sns.welink.bot.api.AddFriendBotEntry;

import java.util.List;

public class AddFriendBotResponse extends SNSResponseBean {
    public int result_ = -1;
    
    public List<AddFriendBotEntry> failBotList_;
    
    public List<AddFriendBotEntry> getFailBotList() {
        return failBotList_;
    }
    
    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("AddFriendBotResponse");
        
        // A null list logs the word null rather than a count, so a null list and an empty list
        // (count 0) stay distinct in the log; two failures give a count of 2.
        if (null != failBotList_) {
            sb.append("add fail number ：").append(failBotList_.size());
        }
        else {
            sb.append(" null");
        }
        
        return sb.toString();
    }
    
    public int getResult() {
        return result_;
    }
}
