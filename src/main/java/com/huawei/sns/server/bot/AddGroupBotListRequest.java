/*
 * Asks the IGroup module to add a list of bots to the group identified by grpID_, and names
 * AddGroupBotListResponse as its reply type.
 */
package com.huawei.sns.server.bot;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.welink.bot.api.SampleBotEntry;

import java.util.ArrayList;
import java.util.List;

public class AddGroupBotListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/addGrpBots";

    /**
     * 群组id
     */
    public long grpID_;

    /**
     * Starts empty, so a request built without adding bots carries an empty list rather than null.
     */
    public List<SampleBotEntry> botList_ = new ArrayList<SampleBotEntry>();

    public AddGroupBotListRequest() {
        method = APIMETHOD;
        module = "IGroup";
    }

    @Override
    public ResponseBean createResponse() {
        return new AddGroupBotListResponse();
    }

    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetGroupBotListRequest :");

        sb.append(", size:");
        return sb.toString();
    }
}
