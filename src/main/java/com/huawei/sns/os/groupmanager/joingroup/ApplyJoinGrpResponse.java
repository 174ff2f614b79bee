/*
 * Holds the reply to an apply-to-join request: a nested bean with the result code, which starts at
 * -1, and the group member version, plus a one-line log of both.
 */
package com.huawei.sns.os.groupmanager.joingroup;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * 描述: 申请入群返回包 <br>
 *
 */
public class ApplyJoinGrpResponse extends SNSResponseBean
{
    
    /**
     * 申请入群返回包
     */
    public ApplyForJoinGrpRsp ApplyForJoinGrpRsp_;
    
    /**
     * 获取消息体的日志
     * 
     * @return 日志
     */
    @Override
    public String getRespLog()
    {
        // ApplyForJoinGrpRsp,<result>
        StringBuilder sb = new StringBuilder();
        sb.append("ApplyForJoinGrpRsp");
        // Example: result 0 and version "12" give "ApplyForJoinGrpRsp, r0, v12"; with no body the
        // line is "ApplyForJoinGrpRsp null".
        if (ApplyForJoinGrpRsp_ != null)
        {
            sb.append(", r");
            sb.append(ApplyForJoinGrpRsp_.result_);
            sb.append(", v");
            sb.append(ApplyForJoinGrpRsp_.grpMbVersion_);
        }
        else
        {
            sb.append(" null");
        }
        return sb.toString();
    }
    
    /**
     * 描述: 申请入群返回包<br> (内部类)<br>
     *
     */
    public static class ApplyForJoinGrpRsp extends JsonBean
    {
        /**
         * 结果
         */
        public int result_ = -1;
        
        /**
         * 群成员的版本
         */
        public String grpMbVersion_;
    }
}
