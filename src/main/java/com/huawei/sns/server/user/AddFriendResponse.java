package com.huawei.sns.server.user;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

/**
 * Answer to "/addFriend" and "/addFriendV2": the result of the friend request and when it was
 * sent, in the body that belongs to the version of the request.
 */
public class AddFriendResponse extends SNSResponseBean {
    public static class AddFriendRsp extends JsonBean {
        public int result_;

        public String sendTime_;
    }

    public static class AddFriendV2Rsp extends JsonBean {
        public int result_;

        public String sendTime_;
    }

    public AddFriendRsp AddFriendRsp_;

    public AddFriendV2Rsp AddFriendV2Rsp_;

    @Override
    public String getRespLog() {
        return "AddFriendResponse";
    }
}
