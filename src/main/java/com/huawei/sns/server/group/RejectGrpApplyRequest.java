/*
 * Request that rejects a user's application to join a group, sent in module "IGroup" with public
 * fields for the group ID and the applicant's ID. createResponse returns an
 * AgreeToJoinGroupResponse rather than a reject-specific type, so replies are read into that
 * class.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.os.groupmanager.joingroup.AgreeToJoinGroupResponse;
import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class RejectGrpApplyRequest extends SNSRequestBean
{
    public final static String APIMETHOD = "rejectGrpApply";

    public long grpID_;

    public long applyUserID_;

    public RejectGrpApplyRequest()
    {
        super();
        this.method = RejectGrpApplyRequest.APIMETHOD;
        this.module = "IGroup";
    }

    @Override
    public ResponseBean createResponse()
    {
        return new AgreeToJoinGroupResponse();
    }

    @Override
    public String getLog()
    {
        StringBuilder logStr = new StringBuilder();
        // Adds the class name in front of whatever the parent class logs.
        logStr.append("RejectGrpApplyRequest, ").append(super.getLog());
        return logStr.toString();
    }
}
