package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Answer of the SNS server that carries only the result codes.
 */
public class UpdateGroupNameResponse extends SNSResponseBean {
    @Override
    public String getRespLog() {
        return "UpdateGroupNameResponse";
    }
}
