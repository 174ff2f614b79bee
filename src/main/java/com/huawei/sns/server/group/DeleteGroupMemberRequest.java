package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.List;

/**
 * Request for "/delGrpMember" in "IGroup": removes the listed users from a group. The answer
 * carries only the result codes.
 */
public class DeleteGroupMemberRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/delGrpMember";

    public long grpID_;

    public List<Long> userList_;

    public DeleteGroupMemberRequest() {
        method = APIMETHOD;
        module = "IGroup";
    }

    @Override
    public ResponseBean createResponse() {
        return new SNSResponseBean();
    }

    @Override
    public String getLog() {
        return "DeleteGroupMemberRequest, count: " + (userList_ == null ? 0 : userList_.size());
    }
}
