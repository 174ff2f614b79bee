/*
 * Holds the reply to an agree-to-join request. The body sits in a nested bean whose result_ starts
 * at -1 until a value is assigned, and the log line names only the class.
 */
package com.huawei.sns.os.groupmanager.joingroup;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * 描述: 同意入群后台返回值<br>
 *
 */
public class AgreeToJoinGroupResponse extends SNSResponseBean
{
    /**
     * 同意入群后台返回值
     */
    public AgreeToJoinGrpRsp AgreeToJoinGrpRsp_;
    
    /**
     * 获取消息体的日志
     * 
     * @return 日志
     */
    @Override
    public String getRespLog()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("AgreeToJoinGroupResponse");
        return sb.toString();
    }
    
    /**
     * 描述: 同意入群后台返回包<br>
     * (内部类) <br>
     *
     */
    public static class AgreeToJoinGrpRsp extends JsonBean
    {
        /**
         * 结果
         */
        public int result_ = -1;
    }
}
