/*
 * Reply model for followPublicUser; its FollowPublicUserRsp payload carries a result code and the
 * public user id.
 */
package com.huawei.sns.os.usermanager.followpublicuser;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class FollowPublicUserResponse extends ResponseBean {
    public static class FollowPublicUserRsp extends JsonBean {
        public int result_;

        public long publicUID_;
    }

    /**
     * Not initialised, so it stays null unless it is filled; FollowPublicUserService checks for
     * that.
     */
    public FollowPublicUserRsp FollowPublicUserRsp_;

    @Override
    public String getRespLog() {
        String superLog = super.getRespLog();
        String logs = "FollowPublicUserResponse, " + superLog;
        return logs;
    }
}
