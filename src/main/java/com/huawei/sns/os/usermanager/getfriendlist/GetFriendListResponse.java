package com.huawei.sns.os.usermanager.getfriendlist;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply model for getUserFrdInfoList: a GetFriendListRsp holding the new version, the total count
 * and a list of UserFriendInfo entries.
 */
public class GetFriendListResponse extends SNSResponseBean {
    /**
     * Starts as an empty holder with an empty list, so getRespLog can read the size on a fresh
     * response without a null check.
     */
    private GetFriendListRsp GetUserFrdInfoListRsp_ = new GetFriendListRsp();

    public static class GetFriendListRsp extends JsonBean {
        private String newVersion_;

        private List<UserFriendInfo> userFrdInfoList_ = new ArrayList<UserFriendInfo>();

        /**
         * Logged as n next to the list size s; it is read from the reply, not counted from the
         * list.
         */
        private int totalNum_;

        public String getNewVersion() {
            return newVersion_;
        }

        public int getTotalNum() {
            return totalNum_;
        }

        public List<UserFriendInfo> getUserFrdInfoList() {
            return userFrdInfoList_;
        }
    }

    public GetFriendListResponse() {
    }

    public GetFriendListRsp getGetUserFrdInfoListRsp() {
        return GetUserFrdInfoListRsp_;
    }

    @Override
    public String getRespLog() {
        // For example, three entries, version "v2" and a total of 10 log as "GetFriendListResponse
        // s:3, newVer:v2, n:10".
        int size = GetUserFrdInfoListRsp_.getUserFrdInfoList().size();
        String newVer = GetUserFrdInfoListRsp_.getNewVersion();
        int n = GetUserFrdInfoListRsp_.getTotalNum();
        String logs = new StringBuilder().append("GetFriendListResponse s:").append(size)
                                          .append(", newVer:").append(newVer).append(", n:")
                                          .append(n).toString();
        return logs;
    }
}
