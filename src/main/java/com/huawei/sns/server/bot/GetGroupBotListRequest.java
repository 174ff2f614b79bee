/*
 * Asks the IGroup module for the bots of the group identified by grpID_, together with an int
 * type_ value. It names GetGroupBotListResponse as its reply type.
 */
package com.huawei.sns.server.bot;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetGroupBotListRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/getGrpBots";

    /**
     * 群组id
     */
    public long grpID_;

    /**
     * Left at 0 unless the caller sets it.
     */
    public int type_;

    public GetGroupBotListRequest() {
        method = APIMETHOD;
        module = "IGroup";
    }

    @Override
    public ResponseBean createResponse() {
        return new GetGroupBotListResponse();
    }

    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("GetGroupBotListRequest :");

        sb.append(", size:");
        return sb.toString();
    }
}
