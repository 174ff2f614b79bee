/*
 * Sends one followPublicUser request and turns the reply into a ReplyAddFriendResult. The reply
 * passes three checks in order: ExceptionCodeUtil.checkResponse, the response class, then a
 * non-null payload. The last two checks throw an SNSException built from an inner error code.
 */
package com.huawei.sns.os.usermanager.followpublicuser;

import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.os.usermanager.replyaddfriend.ReplyAddFriendResult;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

public class FollowPublicUserService {
    /**
     * Follows a public user.
     * @param publicUid the id of public user
     * @param isManual manual flag sent with the request
     * @return result
     * @throws SNSException on error
     */
    public static ReplyAddFriendResult followPublicUser(String publicUid,
            boolean isManual) throws SNSException {
        // Long.parseLong throws NumberFormatException, not SNSException, for a null or non-numeric
        // id such as "12a".
        FollowPublicUserRequest req = new FollowPublicUserRequest(Long.parseLong(publicUid),
                isManual);
        ResponseBean resp = SNSAgent.runSNSRequestSimple(req);
        ExceptionCodeUtil.checkResponse(resp);
        if (!(resp instanceof FollowPublicUserResponse)) {
            throw new SNSException(ExceptionCodeUtil.buildCode(
                    SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR.getInnerExceptionCode(),
                    ExceptionCodeUtil.ExceptionType.INNER));
        }

        FollowPublicUserResponse followPublicUserResponse = (FollowPublicUserResponse) resp;
        FollowPublicUserResponse.FollowPublicUserRsp followRsp = followPublicUserResponse.FollowPublicUserRsp_;
        // A reply of the right class can still lack its payload, because FollowPublicUserRsp_ has
        // no default value.
        if (followRsp == null) {
            throw new SNSException(ExceptionCodeUtil.buildCode(
                    SNSInnerExceptionCode.RESPONSE_NULL_ERROR.getInnerExceptionCode(),
                    ExceptionCodeUtil.ExceptionType.INNER));
        }

        // Only result_ is passed on; the payload's publicUID_ is not read.
        return new ReplyAddFriendResult(followRsp.result_);
    }
}
