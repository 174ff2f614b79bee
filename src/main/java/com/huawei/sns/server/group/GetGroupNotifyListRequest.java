/*
 * Request for a page of group notifications, sent as "/getGrpNotifyList" in module "IGroup" and
 * answered by GetGroupNotifyListResponse. maxNum_ stays 0 unless the caller sets it.
 * lastUpdateTime_ starts as a fixed timestamp string instead of null. getLog logs only the class
 * name.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class GetGroupNotifyListRequest extends SNSRequestBean
{
    public final static String APIMETHOD = "/getGrpNotifyList";

    public int maxNum_;

    public String lastUpdateTime_;

    public GetGroupNotifyListRequest()
    {
        super();
        this.method = GetGroupNotifyListRequest.APIMETHOD;
        this.module = "IGroup";
        this.lastUpdateTime_ = "2000-01-01 00:00:00";
    }

    @Override
    public ResponseBean createResponse()
    {
        return new GetGroupNotifyListResponse();
    }

    @Override
    public String getLog()
    {
        StringBuilder logStr = new StringBuilder();
        logStr.append("GetGroupNotifyListRequest");
        return logStr.toString();
    }
}
