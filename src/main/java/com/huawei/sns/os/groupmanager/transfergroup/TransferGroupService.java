package com.huawei.sns.os.groupmanager.transfergroup;

import com.huawei.sns.os.exception.ExceptionCodeUtil;
import com.huawei.sns.os.exception.SNSException;
import com.huawei.sns.util.protocol.snskit.SNSAgent;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * TransferGroupService used for transfer group
 */
public class TransferGroupService {
    /**
     * Transfers a group to another user
     *
     * @param groupId   转移用户所在的群组ID
     * @param ownerId 被转移到群的用户ID
     * @throws SNSException snskit 的内部异常，接入层需要捕获此异常并做相应处理
     */
    public static void transferGroup(String groupId, String ownerId) throws SNSException {
        // Both ids are parsed before anything is sent. A null or non-numeric string throws
        // NumberFormatException, not SNSException.
        TransferGroupRequest request = new TransferGroupRequest();
        request.setIdsData(Long.parseLong(groupId), Long.parseLong(ownerId));
        ResponseBean response = SNSAgent.runSNSRequestSimple(request);
        // The body is never read. Success means only that this check did not throw.
        ExceptionCodeUtil.checkResponse(response);
    }
}
