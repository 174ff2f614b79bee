/*
 * Sends a reply to a friend request and turns the response into a ReplyAddFriendResult. The
 * server's result code and send time are passed through without interpretation.
 */
package com.huawei.sns.os.usermanager.replyaddfriend;

import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class ReplyAddFriendSender {

    /**
     * 回复好友关系
     *
     * @param params params
     * @return ReplyAddFriendResult
     */
    public static ReplyAddFriendResult sendReply(ReplyAddFriendParams params) throws SNSException {
        // A NumberFormatException from parsing the uid escapes unchecked, not as SNSException.
        ReplyAddFriendRequest request = new ReplyAddFriendRequest(params);
        ResponseBean response = SNSAgent.runSNSRequestSimple(request);
        ExceptionCodeUtil.checkResponse(response);
        // A wrong response type and a missing payload are both reported as
        // RESPONSE_CLASS_TYPE_ERROR.
        if (!(response instanceof ReplyAddFriendResponse)
            || ((ReplyAddFriendResponse) response).ReplyAddFrdRsp_ == null) {
            SNSInnerExceptionCode exceptionECode = SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR;
            throw new SNSException(
                ExceptionCodeUtil.buildCode(exceptionECode.getInnerExceptionCode(), ExceptionCodeUtil.ExceptionType.INNER));
        }
        ReplyAddFriendResponse replyAddFriendResponse = (ReplyAddFriendResponse) response;
        // Non-zero codes such as 3 (over the friend limit) come back as results rather than
        // exceptions; callers compare them with the ReplyAddFriendResponse constants.
        return new ReplyAddFriendResult(replyAddFriendResponse.ReplyAddFrdRsp_.result_,replyAddFriendResponse.ReplyAddFrdRsp_.sendTime_);
    }
}
