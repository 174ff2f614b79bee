/*
 * Holds the get-bots reply. Its nested GetGrpBotsRsp carries a result code and the bot list, and
 * both are given defaults when the response is constructed.
 */
package com.huawei.sns.server.bot;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;

public class GetGroupBotListResponse extends SNSResponseBean {
    private GetGrpBotsRsp GetGrpBotsRsp_ = new GetGrpBotsRsp();

    /**
     * Returns the live nested GetGrpBotsRsp, so changes made through it affect this response.
     */
    public GetGrpBotsRsp getCreateGroupRsp_() {
        return GetGrpBotsRsp_;
    }

    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("CreateGroupRsp, r:");
        sb.append(GetGrpBotsRsp_.result_);
        return sb.toString();
    }

    public static class GetGrpBotsRsp extends JsonBean {
        public int result_;

        public List<SampleBotEntry> botList_;

        /**
         * Defaults result_ to -1 and the bot list to empty, so a fresh reply is not read as code 0
         * and its list is never null.
         */
        public GetGrpBotsRsp() {
            result_ = -1;
            botList_ = new ArrayList<SampleBotEntry>();
        }
    }
}
