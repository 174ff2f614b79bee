/*
 * Response listing the user's groups. GetUserGrpListRsp wraps a list of UserGroup records together
 * with a total count and a version string. The response creates the wrapper, and the wrapper
 * creates an empty list, so a response with no data reads as zero groups with totalNum 0 and an
 * empty version. UserGroup fields can only be read through getters. getRespLog logs only the class
 * name.
 */
package com.huawei.sns.server.group;

import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class GetGroupListResponse extends SNSResponseBean
{
    public static class UserGroup extends JsonBean
    {
        /**
         * Kept as a raw string; nothing here parses it into a time.
         */
        private String createTime_;

        private int crossSite_;

        private long grpID_;

        private long grpManagerUID_;

        private String grpMbVersion_;

        private String grpName_;

        private String grpTags_;

        private String imageURL_;

        private String imageURLDownload_;

        /**
         * This value is returned by getNationCode, not by a getter named after rCY.
         */
        private String rCY_;

        private String setFlags_;

        private int siteID_;

        private String srvAttributes_;

        private int state_;

        /**
         * Stored as an unparsed string, like createTime_.
         */
        private String stickTime_;

        public String getCreateTime()
        {
            return createTime_;
        }

        public int getCrossSite()
        {
            return crossSite_;
        }

        public long getGrpID()
        {
            return grpID_;
        }

        public long getGrpManagerUID()
        {
            return grpManagerUID_;
        }

        public String getGrpMbVersion()
        {
            return grpMbVersion_;
        }

        public String getGrpName()
        {
            return grpName_;
        }

        public String getGrpTags()
        {
            return grpTags_;
        }

        public String getImageURL()
        {
            return imageURL_;
        }

        public String getImageURLDownload()
        {
            return imageURLDownload_;
        }

        public String getNationCode()
        {
            return rCY_;
        }

        public String getSetFlags()
        {
            return setFlags_;
        }

        public int getSiteID()
        {
            return siteID_;
        }

        public String getSrvAttributes()
        {
            return srvAttributes_;
        }

        public int getState()
        {
            return state_;
        }

        public String getStickTime()
        {
            return stickTime_;
        }
    }

    public static class GetUserGrpListRsp extends JsonBean
    {
        /**
         * Defaults to 0 and "" rather than null, so both getters return usable values even when no
         * server value has arrived.
         */
        private int totalNum_ = 0;

        private String newVersion_ = "";

        public String getNewVersion_()
        {
            return newVersion_;
        }

        public int getTotalNum_()
        {
            return totalNum_;
        }

        /**
         * Declared after the getters but still set in the constructor, so getUserGroupList never
         * returns null on a new instance.
         */
        private List<UserGroup> userGroupList_;

        public GetUserGrpListRsp()
        {
            userGroupList_ = new ArrayList<UserGroup>();
        }

        public List<UserGroup> getUserGroupList()
        {
            return userGroupList_;
        }
    }

    private GetUserGrpListRsp GetUserGrpListRsp_;

    public GetGroupListResponse()
    {
        super();
        // Ensures getGetUserGrpListRsp_ returns a non-null wrapper for a newly built response.
        GetUserGrpListRsp_ = new GetUserGrpListRsp();
    }

    public GetUserGrpListRsp getGetUserGrpListRsp_()
    {
        return GetUserGrpListRsp_;
    }

    @Override
    public String getRespLog()
    {
        StringBuilder logStr = new StringBuilder();
        logStr.append("GetGroupListResponse");
        return logStr.toString();
    }
}
