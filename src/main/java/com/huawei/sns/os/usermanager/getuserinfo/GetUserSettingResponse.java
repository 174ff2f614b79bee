/*
 * Holds the parsed reply of the user-profile request as three nested layers: the outer response, a
 * GetUserSNSInfoResponse wrapper, and a UserSNSInfo record of profile and privacy fields.
 * UserInfoLoader reads the record through getGetUserSNSInfoRsp().getUserSNSInfo() and converts it
 * into a User. UserSNSInfo is also an Android Parcelable, so it can cross process boundaries by
 * writing and reading its fields in one fixed order. Both nested objects start as new empty
 * instances, so the getter chain yields non-null objects before any data is filled in.
 */
package com.huawei.sns.os.usermanager.getuserinfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.os.data.Region;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;
import com.huawei.sns.util.protocol.snskit.bean.SNSResponseBean;

public class GetUserSettingResponse extends SNSResponseBean {

    /**
     * Starts as an empty wrapper; getRespLog depends on this, because it dereferences the chain
     * down to UserSNSInfo without any null checks.
     */
    private GetUserSNSInfoResponse GetUserSNSInfoRsp_ = new GetUserSNSInfoResponse();

    public GetUserSNSInfoResponse getGetUserSNSInfoRsp() {
        return GetUserSNSInfoRsp_;
    }

    @Override
    public String getRespLog() {
        StringBuilder sb = new StringBuilder("GetUserSettingResponse ");
        UserSNSInfo userInfo = GetUserSNSInfoRsp_.getUserSNSInfo();
        // The log holds the privacy flags and the user type only; the nn label is written with no
        // value, so the nickname never appears in the log.
        sb.append("psf:").append(userInfo.getPrivacySetFlags()).append(", ");
        sb.append("nn:").append(", ");
        sb.append("ut:").append(userInfo.getUserType());
        return sb.toString();
    }

    public static class UserSNSInfo extends JsonBean implements Parcelable {

        /**
         * Android uses CREATOR to rebuild instances from a Parcel; it delegates to the Parcel
         * constructor, and newArray only allocates an empty array of the requested size.
         */
        public static final Creator<UserSNSInfo> CREATOR = new Creator<UserSNSInfo>() {
            @Override
            public UserSNSInfo createFromParcel(Parcel in) {
                return new UserSNSInfo(in);
            }

            @Override
            public UserSNSInfo[] newArray(int size) {
                return new UserSNSInfo[size];
            }
        };

        private long userID_;

        private String loginID_;

        private String userAccount_;

        /**
         * Empty rather than null by default, so getRespLog prints an empty value for a record that
         * was never filled. setPrivacySetFlags can still store null.
         */
        private String privacySetFlags_ = "";

        private String qrCode_;

        private String imageURL_;

        private String imageURLDownload_;

        private String nickName_;

        /**
         * Starts at -1, so a record that never received a gender reads -1 rather than the int
         * default 0; ageGroupFlag_ behaves the same way.
         */
        private int gender_ = -1;

        private Region region_;

        private String signature_;

        private String phoneDigest_;

        private int userType_;

        private int ageGroupFlag_ = -1;

        public UserSNSInfo() {
            super();
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Adding, removing or
         * reordering a field in one method without the other makes every later field read
         * misaligned data.
         */
        protected UserSNSInfo(Parcel in) {
            userID_ = in.readLong();
            loginID_ = in.readString();
            userAccount_ = in.readString();
            privacySetFlags_ = in.readString();
            qrCode_ = in.readString();
            imageURL_ = in.readString();
            imageURLDownload_ = in.readString();
            nickName_ = in.readString();
            gender_ = in.readInt();
            // Region's own class loader is passed so the parcel can locate Region's CREATOR; a
            // null region written by writeParcelable comes back as null.
            region_ = in.readParcelable(Region.class.getClassLoader());
            signature_ = in.readString();
            phoneDigest_ = in.readString();
            userType_ = in.readInt();
            ageGroupFlag_ = in.readInt();
        }

        @Override
        public int describeContents() {
            // Returns 0 because no field holds a file descriptor.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order here is the wire format that the Parcel constructor reads back; keep
            // the two methods in step.
            dest.writeLong(userID_);
            dest.writeString(loginID_);
            dest.writeString(userAccount_);
            dest.writeString(privacySetFlags_);
            dest.writeString(qrCode_);
            dest.writeString(imageURL_);
            dest.writeString(imageURLDownload_);
            dest.writeString(nickName_);
            dest.writeInt(gender_);
            dest.writeParcelable(region_, flags);
            dest.writeString(signature_);
            dest.writeString(phoneDigest_);
            dest.writeInt(userType_);
            dest.writeInt(ageGroupFlag_);
        }

        public int getAgeGroupFlag() {
            return ageGroupFlag_;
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

        public String getNickName() {
            return nickName_;
        }

        public String getPhoneDigest() {
            return phoneDigest_;
        }

        public String getPrivacySetFlags() {
            return privacySetFlags_;
        }

        public String getQrCode() {
            return qrCode_;
        }

        public Region getRegion() {
            return region_;
        }

        public String getSignature() {
            return signature_;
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

        public void setAgeGroupFlag(int ageGroupFlag) {
            ageGroupFlag_ = ageGroupFlag;
        }

        public void setGender(int gender) {
            gender_ = gender;
        }

        public void setImageURL(String imageURL) {
            imageURL_ = imageURL;
        }

        public void setImageURLDownload(String imageURLDownload) {
            imageURLDownload_ = imageURLDownload;
        }

        public void setNickName(String nickName) {
            nickName_ = nickName;
        }

        public void setPhoneDigest(String phoneDigest) {
            phoneDigest_ = phoneDigest;
        }

        public void setPrivacySetFlags(String privacySetFlags) {
            privacySetFlags_ = privacySetFlags;
        }

        public void setQrCode(String qrCode) {
            qrCode_ = qrCode;
        }

        public void setRegion(Region region) {
            region_ = region;
        }

        public void setSignature(String signature) {
            signature_ = signature;
        }

        public void setUserAccount(String userAccount) {
            userAccount_ = userAccount;
        }

        public void setUserID(long userID) {
            userID_ = userID;
        }

        public void setUserType(int userType) {
            userType_ = userType;
        }
    }

    /**
     * The middle layer between the outer response and the record; its record starts empty, so
     * getUserSNSInfo returns non-null unless the field is replaced.
     */
    public static class GetUserSNSInfoResponse extends JsonBean {
        private UserSNSInfo userSNSInfo_ = new UserSNSInfo();

        public UserSNSInfo getUserSNSInfo() {
            return userSNSInfo_;
        }

    }

}
