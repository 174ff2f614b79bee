/*
 * Holds the reply to a group-transfer call. The nested body declares no fields, and the log line
 * puts the class name before the base response log.
 */
package com.huawei.sns.os.groupmanager.transfergroup;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * 群组转移响应
 */
public class TransferGroupResponse extends SNSResponseBean {
    /**
     * 转移群组返回信息
     */
    public TransferGroupRsp transferGroupRsp_;

    @Override
    public String getRespLog() {
        String log = "TransferGroupResponse, :" + super.getRespLog();
        return log;
    }

    /**
     * 转移群组返回信息
     */
    public static class TransferGroupRsp extends JsonBean {
    }
}
