/*
 * Holds the add-bots reply. Its nested AddGrpBotsRsp lists the bots that failed, and both the
 * wrapper and its list are created when the response is constructed, so neither is null on a fresh
 * instance.
 */
package com.huawei.sns.server.bot;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;

public class AddGroupBotListResponse extends SNSResponseBean {
    private AddGrpBotsRsp AddGrpBotsRsp_ = new AddGrpBotsRsp();

    /**
     * Returns the live nested object, so changes made through it affect this response.
     */
    public AddGrpBotsRsp AddGrpBotsRsp_() {
        return AddGrpBotsRsp_;
    }

    @Override
    public String getRespLog() {
        // Builds constant text, so the log carries no reply data.
        StringBuilder sb = new StringBuilder();
        sb.append("CreateGroupRsp, r:");

        return sb.toString();
    }

    public static class AddGrpBotsRsp extends JsonBean {
        public List<SampleBotEntry> failBotList_;

        public AddGrpBotsRsp() {
            failBotList_ = new ArrayList<SampleBotEntry>();
        }
    }
}
