package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Request for "/modifyMbNickName" in "IGroup": the current user's nickname within a group. The
 * answer carries only the result codes.
 */
public class ModifyMemberNicknameRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/modifyMbNickName";

    public long grpID_;

    public String mbNickName_;

    public ModifyMemberNicknameRequest() {
        method = APIMETHOD;
        module = "IGroup";
    }

    @Override
    public ResponseBean createResponse() {
        return new SNSResponseBean();
    }

    @Override
    public String getLog() {
        return "ModifyMemberNicknameRequest";
    }
}
