/*
 * Response for a group's member list. GetGrpMemberListRsp holds RspGroupMember entries, a total
 * count, a version string and a validity flag. The response constructor creates the wrapper, and
 * the wrapper constructor creates an empty list. getRespLog logs the member count and version and
 * depends on both objects being non-null.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class GetGroupMemberListResponse extends SNSResponseBean
{
    @SuppressWarnings("PMD.CallSuperInConstructor")
    public static class GetGrpMemberListRsp extends JsonBean
    {
        /**
         * Defaults to 0 and "" so the getters return usable values when no server data has been
         * applied.
         */
        private int totalNum_ = 0;

        private String newVersion_ = "";

        private List<RspGroupMember> grpMemberList_;

        /**
         * Starts true. It is the only field here with a setter, so callers can clear it after the
         * fact.
         */
        private boolean isValidPageData = true;

        public GetGrpMemberListRsp()
        {
            grpMemberList_ = new ArrayList<RspGroupMember>();
        }

        public List<RspGroupMember> getGrpMemberList()
        {
            return grpMemberList_;
        }

        public String getNewVersion()
        {
            return newVersion_;
        }

        public int getTotalNum()
        {
            return totalNum_;
        }

        public boolean isValidPageData()
        {
            return isValidPageData;
        }

        public void setValidPageData(boolean validPageData)
        {
            isValidPageData = validPageData;
        }
    }

    private GetGrpMemberListRsp GetGrpMemberListRsp_;

    public GetGroupMemberListResponse()
    {
        super();
        GetGrpMemberListRsp_ = new GetGrpMemberListRsp();
    }

    public GetGrpMemberListRsp getGetGrpMemberListRsp()
    {
        return GetGrpMemberListRsp_;
    }

    @Override
    public String getRespLog()
    {
        StringBuilder logStr = new StringBuilder();
        logStr.append("GetGroupMemberListResponse");
        // Calls size() directly, so it relies on the wrapper and list created in the constructors.
        logStr.append(", member size is:").append(getGetGrpMemberListRsp().getGrpMemberList().size());
        logStr.append(", newVersion  is:").append(getGetGrpMemberListRsp().getNewVersion());
        return logStr.toString();
    }
}
