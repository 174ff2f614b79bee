/*
 * Request for the followPublicUser method in the IFriend module, carrying the public user id and a
 * manual flag. FollowPublicUserService builds it with the two-argument constructor.
 */
package com.huawei.sns.os.usermanager.followpublicuser;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class FollowPublicUserRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/followPublicUser";

    public long publicUID_;

    public boolean isManual_;

    /**
     * Leaves publicUID_ at 0 and isManual_ false until the public fields are set.
     */
    public FollowPublicUserRequest() {
        method = APIMETHOD;
        module = "IFriend";
    }

    public FollowPublicUserRequest(long publicUID, boolean isManual) {
        publicUID_ = publicUID;
        isManual_ = isManual;
        method = APIMETHOD;
        module = "IFriend";
    }

    @Override
    public ResponseBean createResponse() {
        return new FollowPublicUserResponse();
    }

    @Override
    public String getLog() {
        String superLog = super.getLog();
        String logs = "FollowPublicUserRequest, " + superLog;
        return logs;
    }
}
