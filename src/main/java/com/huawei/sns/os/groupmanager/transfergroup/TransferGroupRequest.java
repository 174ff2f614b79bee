/*
 * Describes the group-transfer call to the server. The constructor fixes the endpoint path and the
 * IGroup module, setIdsData fills the group ID and target user ID, and createResponse supplies the
 * TransferGroupResponse that the reply is read into.
 */
package com.huawei.sns.os.groupmanager.transfergroup;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

/**
 * 群组转移请求，请求网关服务器转移群组
 */
public class TransferGroupRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/transferGroup";

    /**
     * 群ID
     */
    private long grpID_;

    /**
     * 所有者uid
     */
    private long dstUID_;

    /**
     * constructor
     */
    public TransferGroupRequest() {
        method = APIMETHOD;
        module = "IGroup";
    }

    @Override
    public ResponseBean createResponse() {
        return new TransferGroupResponse();
    }

    /**
     * Log
     *
     * @return info
     */
    @Override
    public String getLog() {
        String log = "TransferGroupRequest, " + super.getLog();
        return log;
    }

    /**
     * set parameters
     *
     * @param grpID groupID
     * @param dstUID uid of group
     */
    public void setIdsData(long grpID, long dstUID) {
        // TransferGroupService parses both IDs from strings with Long.parseLong before calling
        // this, so non-numeric input fails there.
        grpID_ = grpID;
        dstUID_ = dstUID;
    }
}
