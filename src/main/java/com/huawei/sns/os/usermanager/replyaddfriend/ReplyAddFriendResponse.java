/*
 * Response to the friend-reply call. The constants give the meanings of ReplyAddFrdRsp_.result_,
 * from 0 for success to 5 for already friends. The payload field stays null until filled, and
 * getRespLog prints either the result and send time or " null".
 */
package com.huawei.sns.os.usermanager.replyaddfriend;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class ReplyAddFriendResponse extends SNSResponseBean {

    /**
     * 返回成功
     */
    public static final int SUCC = 0;

    /**
     * 邀请已经过期
     */
    public static final int INVITATION_EXPIRED = 1;

    /**
     * 超过拒绝次数限制
     */
    public static final int REPLY_OVER_LIMIT_TIMES = 2;

    /**
     * 超过了好友最大数量
     */
    public static final int OVER_FRIEND_MAX_NUM = 3;

    /**
     * 对方超过了最大好友数量
     */
    public static final int THE_OTHER_OVER_FRIEND_MAX_NUM = 4;

    /**
     * 已经是好友关系
     */
    public static final int ALREAD_FRIEND = 5;

    /**
     * ReplyAddFriendSender treats null here as a malformed response.
     */
    public ReplyAddFrdRsp ReplyAddFrdRsp_;

    public static class ReplyAddFrdRsp extends JsonBean {
        /**
         * -1 matches none of the result constants, so an unset result is never read as success.
         */
        public int result_ = -1;

        public String sendTime_ = "";
    }

    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder();
        sb.append("ReplyAddFriendResponse");
        if (ReplyAddFrdRsp_ != null) {
            sb.append(", r:");
            sb.append(ReplyAddFrdRsp_.result_);
            sb.append(", s:");
            sb.append(ReplyAddFrdRsp_.sendTime_);
        } else {
            sb.append(" null");
        }
        return sb.toString();
    }
}
