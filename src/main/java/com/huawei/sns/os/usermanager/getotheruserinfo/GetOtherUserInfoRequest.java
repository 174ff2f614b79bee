/*
 * Request bean for the /getOtherUserInfo method of the ISNS module; createResponse pairs it with
 * GetOtherUserInfoResponse. It carries either one target set with setData, as fetchSingleUser
 * does, or a batch of OtherUser entries set with setOtherUserList, as the batch task does for up
 * to 10 users at a time.
 */
package com.huawei.sns.os.usermanager.getotheruserinfo;

import com.huawei.sns.server.SNSRequestBean;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.ResponseBean;

import java.util.List;

public class GetOtherUserInfoRequest extends SNSRequestBean {
    public static final String APIMETHOD = "/getOtherUserInfo";

    private long dstUserID_ = 0L;

    private int srcType_ = 0;

    private long grpID_;

    private List<OtherUser> otherUserList_;

    public GetOtherUserInfoRequest() {
        super();
        method = APIMETHOD;
        module = "ISNS";
    }

    @Override
    public ResponseBean createResponse() {
        return new GetOtherUserInfoResponse();
    }

    public long getDstUserID() {
        return this.dstUserID_;
    }

    /**
     * Only srcType is logged, not the target user id.
     */
    @Override
    public String getLog() {
        return "GetOtherUserInfoRequest st:" + this.srcType_;
    }

    public List<OtherUser> getOtherUserList() {
        return otherUserList_;
    }

    /**
     * A dstUserID of -1 is ignored and the previous value kept (0 on a new request); srcType and
     * grpID are always overwritten.
     */
    public void setData(long dstUserID, int srcType, long grpID) {
        if (dstUserID != -1L) {
            this.dstUserID_ = dstUserID;
        }
        this.srcType_ = srcType;
        this.grpID_ = grpID;
    }

    public void setOtherUserList(List<OtherUser> otherUserList) {
        this.otherUserList_ = otherUserList;
    }

    /**
     * One target inside a batch request. It applies the same -1 rule to dstUserID, both in the
     * constructor and in setDstUserID.
     */
    public static class OtherUser extends JsonBean {
        private long dstUserID_ = 0L;

        private int srcType_ = 0;

        private long grpID_;

        public OtherUser(long dstUserID, int srcType, long grpID) {
            if (dstUserID != -1L) {
                this.dstUserID_ = dstUserID;
            }
            this.srcType_ = srcType;
            this.grpID_ = grpID;
        }

        public OtherUser() {
        }

        public long getDstUserID() {
            return dstUserID_;
        }

        public long getGrpID() {
            return grpID_;
        }

        public int getSrcType() {
            return srcType_;
        }

        public void setDstUserID(long dstUserID) {
            if (dstUserID != -1L) {
                this.dstUserID_ = dstUserID;
            }
        }

        public void setGrpID(long grpID) {
            this.grpID_ = grpID;
        }

        public void setSrcType(int srcType) {
            this.srcType_ = srcType;
        }
    }
}
