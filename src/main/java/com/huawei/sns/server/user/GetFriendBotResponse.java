/*
 * Reply for the friend bot list: wraps a GetFriendBotsRsp created up front with an empty bot list,
 * so callers get a non-null wrapper and list unless those are replaced.
 */
package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;

public class GetFriendBotResponse extends SNSResponseBean {
    
    private GetFriendBotsRsp GetFriendBotsRsp_ = new GetFriendBotsRsp();
    
    /**
     * Despite its name, returns the GetFriendBotsRsp wrapper held by this reply.
     */
    public GetFriendBotsRsp getCreateFriendRsp_() {
        return GetFriendBotsRsp_;
    }
    
    public static class GetFriendBotsRsp extends JsonBean {
        public List<SampleBotEntry> botList_ = new ArrayList<>();
    }
    
}
