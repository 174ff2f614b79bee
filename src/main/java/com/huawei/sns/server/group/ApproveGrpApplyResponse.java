/*
 * Response to the approve-group-apply request. The ApproveGrpApplyRsp wrapper starts result_ at -1
 * rather than 0. The constructor does not create the wrapper, so ApproveGrpApplyRsp_ stays null
 * until it is assigned from outside. getRespLog logs only a fixed name and never touches the
 * wrapper.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class ApproveGrpApplyResponse extends SNSResponseBean
{
    public static class ApproveGrpApplyRsp extends JsonBean
    {
        public int result_;

        public ApproveGrpApplyRsp()
        {
            result_ = -1;
        }
    }

    public ApproveGrpApplyRsp ApproveGrpApplyRsp_;

    public ApproveGrpApplyResponse()
    {
    }

    @Override
    public String getRespLog()
    {
        StringBuilder logStr = new StringBuilder();
        logStr.append("ApproveGrpApplyResponse");
        return logStr.toString();
    }
}
