/*
 * Unfollow request for one public account id, sent under the IFriend module. It sets no version
 * itself and names UnfollowPublicUserResponse as its reply type.
 */
package com.huawei.sns.server.assistant;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class UnfollowPublicUserRequest extends SNSRequestBean {

    public static final String APIMETHOD = "/unfollowPublicUser";

    public long  publicUID_;

    public UnfollowPublicUserRequest() {
        method = APIMETHOD;
        module = "IFriend";
    }

    @Override
    public String getLog() {
        // Puts the request name in front of the base class's log text.
        return "UnfollowPublicUserRequest " + super.getLog();
    }

    @Override
    public ResponseBean createResponse() {
        return new UnfollowPublicUserResponse();
    }
}
