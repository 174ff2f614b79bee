/*
 * Response bean for getOtherUserInfo. Its payload object is created up front with an empty
 * OtherUserInfo and an empty list. A single lookup reads getOtherUserInfo from it and a batch
 * lookup reads getOtherUserInfoList. getVersion becomes the remark of a single lookup's result.
 */
package com.huawei.sns.os.usermanager.getotheruserinfo;

import com.huawei.sns.os.data.Region;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

import java.util.ArrayList;
import java.util.List;

public class GetOtherUserInfoResponse extends SNSResponseBean {
    /**
     * Initial value of ageGroupFlag_ in every new OtherUserInfo.
     */
    public static final int DEFAULT_AGE_GROUP_FLAG = -2;

    public static final int DEFAULT_USER_ID = 0;

    private GetOtherUserInfoRsp GetOtherUserInfoRsp_ = new GetOtherUserInfoRsp();

    public GetOtherUserInfoRsp getGetOtherUserInfoRsp() {
        return GetOtherUserInfoRsp_;
    }

    /**
     * Builds a short log line from the single-user payload only: need-verify, user type, the
     * origin's type (or -1 when no origin is set), age group flag and privacy flags. Batch entries
     * are not logged.
     */
    @Override
    public String getRespLog() {
        StringBuilder builder = new StringBuilder();
        OtherUserInfo otherUserInfo = GetOtherUserInfoRsp_.getOtherUserInfo();
        builder.append("GetOtherUserInfoResponse nv")
                .append(otherUserInfo.getNeedVerify())
                .append(", n:")
                .append(", ut:").append(otherUserInfo.userType_)
                .append(", o:")
                .append(otherUserInfo.getFrdOrigin() != null ? otherUserInfo.getFrdOrigin().getType() : -1)
                .append(", af:").append(otherUserInfo.ageGroupFlag_)
                .append(", ps:").append(otherUserInfo.privacySetFlags_);
        return builder.toString();
    }

    /**
     * Payload wrapper whose two user fields start non-null, so parseUserList iterates the list
     * without a null check.
     */
    public static class GetOtherUserInfoRsp extends JsonBean {

        private String version_;

        private OtherUserInfo otherUserInfo_ = new OtherUserInfo();

        private List<OtherUserInfo> otherUserInfoList_ =
                new ArrayList<OtherUserInfo>();

        public OtherUserInfo getOtherUserInfo() {
            return otherUserInfo_;
        }

        public List<OtherUserInfo> getOtherUserInfoList() {
            return otherUserInfoList_;
        }

        public String getVersion() {
            return version_;
        }
    }

    /**
     * One user's profile as the server returns it. UserInfoConverter.buildUser turns it into a
     * User in both the single and the batch path.
     */
    public static class OtherUserInfo extends JsonBean {

        /**
         * Starts at 0; parseUserList passes this value to buildUser as the user id.
         */
        private long userID_ = 0L;

        private String userAccount_;

        private String imageURL_;

        private String imageURLDownload_;

        private String nickName_;

        private String loginID_;

        private Region region_;

        private String signature_;

        private int userType_;

        private Origin frdOrigin_;

        private int frdState_;

        private String phoneDigest_;

        private int needVerify_;

        /**
         * Starts at -1, as ageGroupFlag_ starts at -2, so an object never filled in reports these
         * values rather than 0.
         */
        private int gender_ = -1;

        private String privacySetFlags_;

        private int ageGroupFlag_ = DEFAULT_AGE_GROUP_FLAG;

        private int siteID_;

        private String rCY_;

        public int getAgeGroupFlag() {
            return ageGroupFlag_;
        }

        public Origin getFrdOrigin() {
            return frdOrigin_;
        }

        public int getFrdState() {
            return frdState_;
        }

        public int getGender() {
            return gender_;
        }

        public String getImageURL() {
            return imageURL_;
        }

        public String getImageURLDownload() {
            return imageURLDownload_;
        }

        public String getLoginID() {
            return loginID_;
        }

        public int getNeedVerify() {
            return needVerify_;
        }

        public String getNickName() {
            return nickName_;
        }

        public String getPhoneDigest() {
            return phoneDigest_;
        }

        public String getPrivacySetFlags() {
            return privacySetFlags_;
        }

        public Region getRegion() {
            return region_;
        }

        public String getSignature() {
            return signature_;
        }

        public int getSiteID() {
            return siteID_;
        }

        public String getUserAccount() {
            return userAccount_;
        }

        public long getUserID() {
            return userID_;
        }

        public int getUserType() {
            return userType_;
        }

        public String getrCY() {
            return rCY_;
        }

        /**
         * Only origin, login ID and privacy flags have setters here; the other fields are only
         * read.
         */
        public void setFrdOrigin(Origin frdOrigin) {
            this.frdOrigin_ = frdOrigin;
        }

        public void setLoginID(String loginID) {
            this.loginID_ = loginID;
        }

        public void setPrivacySetFlags(String privacySetFlags) {
            this.privacySetFlags_ = privacySetFlags;
        }
    }
}
