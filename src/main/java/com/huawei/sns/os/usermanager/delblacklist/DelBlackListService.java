package com.huawei.sns.os.usermanager.delblacklist;

import com.huawei.appgallery.quicknotekit.UserManager2;
import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.os.exception.SNSInnerExceptionCode;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * Delete the blacklist service
 */
public class DelBlackListService {
    /**
     * Requests the server to delete a blacklist account
     *
     * @param uid      User The ID of
     * @param siteId The ID of the site
     * @throws SNSException snskit内部异常,接入层需要捕获此异常并做相应处理
     */
    public static void delBlackList(String uid, int siteId) throws SNSException {
        // Parses uid before sending, so a bad id throws NumberFormatException and no request is
        // made.
        DelBlackListRequest deleteBlackListRequest = new DelBlackListRequest(uid, siteId);
        ResponseBean response = SNSAgent.runSNSRequestSimple(deleteBlackListRequest);
        ExceptionCodeUtil.checkResponse(response);
        // Also rejects a null response, because instanceof is false for null.
        if (!(response instanceof DelBlackListResponse)) {
            throw new SNSException(
                    ExceptionCodeUtil
                            .buildCode(SNSInnerExceptionCode.RESPONSE_CLASS_TYPE_ERROR
                                            .getInnerExceptionCode(),
                                    ExceptionCodeUtil.ExceptionType.INNER));
        }
        // Runs only after both checks pass. uid is parsed again, which cannot fail after the first
        // parse succeeded.
        UserManager2.getInstance().updateFlag(Long.parseLong(uid), false);
    }
}
