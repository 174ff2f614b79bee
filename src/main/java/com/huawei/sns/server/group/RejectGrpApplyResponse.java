/*
 * Holds the reply to a reject-group-application call: an outer response bean wrapping one
 * RejectGrpApplyRsp whose public result code starts at -1 until something assigns it.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * 互动协议:拒绝入群请求回复
 *
 */
public class RejectGrpApplyResponse extends SNSResponseBean
{
    
    public RejectGrpApplyRsp RejectGrpApplyRsp_;

    @Override
    public String getRespLog()
    {
        StringBuilder sb = new StringBuilder();
        // The log text is the fixed class label only; neither the result code nor the base log
        // text is included.
        sb.append("RejectGrpApplyResponse");
        return sb.toString();
    }
    
    public static class RejectGrpApplyRsp extends JsonBean
    {
        public int result_ = -1;
    }
}
