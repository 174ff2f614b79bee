/*
 * Builds the request that acts on a user's application to join a group, with action_ choosing the
 * kind of action. It is sent as "/approveGrpApply" in module "IGroup" and is answered by
 * ApproveGrpApplyResponse. Its fields can only be set through the setters here and are never read
 * back in this class.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class ApproveGrpApplyRequest extends SNSRequestBean
{
    private final static String APPROVE_APPLY_API_METHOD = "/approveGrpApply";

    private long grpID_;

    private long applyUserID_;

    private int action_;

    /**
     * Boxed Long, so it stays null when never set, whereas the primitive IDs default to 0.
     */
    private Long chgUserID_;

    public ApproveGrpApplyRequest()
    {
        super();
        this.method = APPROVE_APPLY_API_METHOD;
        this.module = "IGroup";
    }

    @Override
    public ResponseBean createResponse()
    {
        return new ApproveGrpApplyResponse();
    }

    @Override
    public String getLog()
    {
        // Adds the class name in front of whatever the parent class logs.
        String logStr = "ApproveGrpApplyRequest, " + super.getLog();
        return logStr;
    }

    public void setAction(int action)
    {
        action_ = action;
    }

    public void setApplyUserID(long applyUserID)
    {
        applyUserID_ = applyUserID;
    }

    public void setChgUserID(Long chgUserID)
    {
        chgUserID_ = chgUserID;
    }

    public void setGrpID(long grpID)
    {
        grpID_ = grpID;
    }
}
