/*
 * Builds the /updateGroupInfo request in the IGroup module, carrying a group id, a name and an
 * approval setting; the approval setting is a boxed Integer, so unlike the primitive grpID_ it can
 * be null.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class UpdateGroupInvitationRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/updateGroupInfo";

    public long grpID_;

    public String grpName_;

    public Integer invitationNeedApproval_;

    public UpdateGroupInvitationRequest() {
        method = APIMETHOD;
        module = "IGroup";
    }

    @Override
    public ResponseBean createResponse() {
        // Replies to this request are parsed as UpdateGroupNameResponse.
        return new UpdateGroupNameResponse();
    }

    @Override
    public String getLog() {
        StringBuilder sb = new StringBuilder();
        // The log label reads UpdateGroupNameRequest, followed by the base class log text.
        sb.append("UpdateGroupNameRequest, ").append(super.getLog());
        return sb.toString();
    }
}
