/*
 * Holds the delete-bots reply. Its nested DelGrpBotsRsp carries a result code and the list of bots
 * that failed, and getRespLog reads that code.
 */
package com.huawei.sns.server.bot;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;

public class DelGroupBotListResponse extends SNSResponseBean {
    private DelGrpBotsRsp DelGrpBotsRsp_ = new DelGrpBotsRsp();

    public DelGrpBotsRsp getDelGroupBotRsp_() {
        return DelGrpBotsRsp_;
    }

    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("CreateGroupRsp, r:");
        sb.append(DelGrpBotsRsp_.result_);
        return sb.toString();
    }

    public static class DelGrpBotsRsp extends JsonBean {
        public int result_;

        public List<SampleBotEntry> failBotList_;

        /**
         * Starts result_ at -1 and the fail list empty, so an unfilled reply logs -1 rather than 0
         * and iterating the list never hits null.
         */
        public DelGrpBotsRsp() {
            failBotList_ = new ArrayList<SampleBotEntry>();
            result_ = -1;
        }
    }
}
