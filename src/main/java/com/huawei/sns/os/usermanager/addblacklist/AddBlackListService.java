/*
 * Runs a blacklist-add call and returns the server's result code. It builds the request from the
 * params, runs it through SNSAgent and has ExceptionCodeUtil check the response. A reply of the
 * wrong class, or one with no body, raises an inner SNSException. A result of 0 also flags the
 * user locally.
 */
package com.huawei.sns.os.usermanager.addblacklist;

import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Add blockList Service
 */
public class AddBlackListService {
    /**
     * Add blacklist
     *
     * @param params params
     * @return result value
     * @throws SNSException SNSKit异常,
     */
    public static int addBlackList(AddBlackListParams params) throws SNSException {
        AddBlackListRequest bareq = new AddBlackListRequest(params);
        ResponseBean response = SNSAgent.runSNSRequestSimple(bareq);
        ExceptionCodeUtil.checkResponse(response);
        // A reply of another class could not be cast on the next step, so it becomes an inner
        // RESPONSE_CLASS_TYPE_ERROR instead of a ClassCastException.
        if (!(response instanceof AddBlackListResponse)) {
            throw new SNSException(ExceptionCodeUtil
                    .buildCode(SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR
                            .getInnerExceptionCode(),
                            ExceptionCodeUtil.ExceptionType.INNER));
        }

        AddBlackListResponse bars = (AddBlackListResponse) response;
        AddBlackListResponse.AddBlackListRsp rsp = bars.getAddBlackListRsp();

        if (rsp == null) {
            throw new SNSException(ExceptionCodeUtil
                    .buildCode(SNSInnerExceptionCode.RESPONSE_NULL_ERROR
                            .getInnerExceptionCode(),
                            ExceptionCodeUtil.ExceptionType.INNER));
        }
        // 0 means the user was added to the blacklist
        if (rsp.getResult() == 0) {
            // Only success updates the local flag; any other code is returned to the caller
            // unchanged and leaves local state alone.
            UserManager2.getInstance().updateFlag(Long.valueOf(params.getBlkUID()), true);
        }
        return rsp.getResult();
    }
}
