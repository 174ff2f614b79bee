/*
 * Holds one friend entry from the friend-list reply, can travel through an Android Parcel, and
 * converts itself to a User with parseToUser. The Parcel constructor reads fields in exactly the
 * order writeToParcel writes them. That order is not the declaration order, so both methods must
 * change together or later fields will read the wrong values. The getters and setters expose the
 * fields, with rCY_ exposed as the nation code.
 */
package com.huawei.sns.os.usermanager.getfriendlist;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.model.user.User;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.util.protocol.snskit.bean.JsonBean;

public class UserFriendInfo extends JsonBean implements Parcelable {

    /**
     * the log tag
     */
    public static final String TAG = "UserFriendInfo";

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * only allocates an array of nulls.
     */
    public static final Creator<UserFriendInfo> CREATOR = new Creator<UserFriendInfo>() {
        @Override
        public UserFriendInfo createFromParcel(Parcel in) {
            return new UserFriendInfo(in);
        }

        @Override
        public UserFriendInfo[] newArray(int size) {
            return new UserFriendInfo[size];
        }
    };

    private long frdUID_;

    private String remarkName_;

    private String imageURL_;

    private String imageURLDownload_;

    private String nickName_;

    private String phoneDigest_;

    private int state_;

    private int relation_;

    private String phoneNumber;

    private String setFlags_;

    private String stickTime_;

    private String contactName;

    private int siteID_;

    private int userType_;

    private Origin frdOrigin_;

    private String rCY_;

    /**
     * Leaves every field at its Java default: zero for numbers, null for strings and a null
     * origin.
     */
    public UserFriendInfo() {
    }

    /**
     * The read order is one long, five strings, state_, relation_, siteID_, userType_, four
     * strings, the Origin, then rCY_; it must match writeToParcel one for one.
     */
    protected UserFriendInfo(Parcel in) {
        frdUID_ = in.readLong();
        remarkName_ = in.readString();
        imageURL_ = in.readString();
        imageURLDownload_ = in.readString();
        nickName_ = in.readString();
        phoneDigest_ = in.readString();
        state_ = in.readInt();
        relation_ = in.readInt();
        siteID_ = in.readInt();
        userType_ = in.readInt();
        phoneNumber = in.readString();
        contactName = in.readString();
        setFlags_ = in.readString();
        stickTime_ = in.readString();
        // Origin's class loader is passed so the nested Parcelable can be rebuilt; a null written
        // by writeParcelable reads back as null.
        frdOrigin_ = in.readParcelable(Origin.class.getClassLoader());
        rCY_ = in.readString();
    }

    /**
     * 0 means no special contents, such as file descriptors, are flagged.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means appending it here and at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(frdUID_);
        dest.writeString(remarkName_);
        dest.writeString(imageURL_);
        dest.writeString(imageURLDownload_);
        dest.writeString(nickName_);
        dest.writeString(phoneDigest_);
        dest.writeInt(state_);
        dest.writeInt(relation_);
        dest.writeInt(siteID_);
        dest.writeInt(userType_);
        dest.writeString(phoneNumber);
        dest.writeString(contactName);
        dest.writeString(setFlags_);
        dest.writeString(stickTime_);
        // flags are passed through unchanged to the nested Origin.
        dest.writeParcelable(frdOrigin_, flags);
        dest.writeString(rCY_);
    }

    public String getContactName() {
        return contactName;
    }

    public Origin getFrdOrigin() {
        return frdOrigin_;
    }

    public long getFrdUID() {
        return frdUID_;
    }

    public String getImageURL() {
        return imageURL_;
    }

    public String getImageURLDownload() {
        return imageURLDownload_;
    }

    /**
     * The nation code is stored in rCY_, the same value that parseToUser passes to setNationCode.
     */
    public String getNationCode() {
        return rCY_;
    }

    public String getNickName() {
        return nickName_;
    }

    public String getPhoneDigest() {
        return phoneDigest_;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getRelation() {
        return relation_;
    }

    public String getRemarkName() {
        return remarkName_;
    }

    public String getSetFlags() {
        return setFlags_;
    }

    public int getSiteID() {
        return siteID_;
    }

    public int getState() {
        return state_;
    }

    public String getStickTime() {
        return stickTime_;
    }

    public int getUserType() {
        return userType_;
    }

    /**
     * parses UserFriendInfo to User.
     * @return User
     */
    public User parseToUser() {
        // Copies fields into a new User, several of them under different names: state_ becomes the
        // relation, relation_ the rank, phoneDigest_ the city, contactName the email,
        // imageURLDownload_ the phone and setFlags_ the id number.
        User user = new User();
        user.setUserId(frdUID_);
        user.setRemarkName(remarkName_);
        user.setAvatarUrl(imageURL_);
        user.setPhone(imageURLDownload_);
        user.setNickName(nickName_);
        user.setCity(phoneDigest_);
        user.setRelation(state_);
        user.setRank(relation_);
        user.setSiteId(siteID_);
        user.setNameType(userType_);
        user.setMobile(phoneNumber);
        user.setEmail(contactName);
        user.setIdNumber(setFlags_);
        user.setExtraInfo(stickTime_);
        // rCY_ is copied even when it is null or empty, unlike FindUserInfo.covertToUser, which
        // skips an empty rCY.
        user.setNationCode(rCY_);
        // Without an origin, the User's name source and extra are left untouched.
        if (frdOrigin_ != null) {
            user.setNameSource(frdOrigin_.getType());
            user.setExtra(frdOrigin_.getDesc());
        }
        return user;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setFrdOrigin(Origin frdOrigin) {
        frdOrigin_ = frdOrigin;
    }

    public void setImageURL(String imageURL) {
        imageURL_ = imageURL;
    }

    public void setImageURLDownload(String imageURLDownload) {
        imageURLDownload_ = imageURLDownload;
    }

    /**
     * Writes rCY_, so getNationCode and parseToUser pick up the new value.
     */
    public void setNationCode(String nationCode) {
        rCY_ = nationCode;
    }

    public void setNickName(String nickName) {
        nickName_ = nickName;
    }

    public void setPhoneDigest(String phoneDigest) {
        phoneDigest_ = phoneDigest;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * parseToUser copies siteID_ and userType_ into the User's site id and name type.
     */
    public void setSiteID(int siteID) {
        siteID_ = siteID;
    }

    public void setStickTime(String stickTime) {
        stickTime_ = stickTime;
    }

    public void setUserType(int userType) {
        userType_ = userType;
    }
}
