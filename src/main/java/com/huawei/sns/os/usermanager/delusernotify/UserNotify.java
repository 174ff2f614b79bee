/*
 * Carries one friend-add notification: who sent it, how that sender is named, where the request
 * came from, and its verify state. It can be passed across processes through Parcel. The Parcel
 * constructor and writeToParcel must handle the same fields in the same order. Fields such as
 * status, recommendType, notifyType, notes, sourceId, friendStatus and the table-only fields are
 * not parcelled, so a rebuilt copy holds their defaults. Identity depends on userId alone.
 * UserNotifySnapshot copies the user ID, notified side and delete flag for deletion requests.
 */
package com.huawei.sns.os.usermanager.delusernotify;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.model.user.User;
import com.huawei.sns.model.user.UserNotifyNote;
import com.huawei.sns.server.user.Origin;
import com.huawei.sns.ui.common.FunctionBaseCardBean;

import java.util.List;

/**
 * 好友添加相关的通知
 */
public class UserNotify extends FunctionBaseCardBean implements Parcelable {

    /**
     * Used by Android to rebuild instances from a Parcel through the Parcel constructor, and to
     * allocate typed arrays.
     */
    public static final Creator<UserNotify> CREATOR = new Creator<UserNotify>() {

        @Override
        public UserNotify createFromParcel(Parcel source) {
            return new UserNotify(source);
        }

        @Override
        public UserNotify[] newArray(int size) {
            return new UserNotify[size];
        }
    };

    /**
     * 申请发送消息类型
     */
    public enum UserNotifyType {

        NEED_VERIFY(0),
        NOT_NEED_VERIFY(1),
        NEED_REVERIFY(2),
        AGREE(3),
        SYSTEM_RECOMMEND(4),
        APP_KEEP_WAIT_VERIFY(5),
        APP_RECOMMEND(6);

        /**
         * Maps each numeric code back to its constant. Any code not listed here looks up as null;
         * for example, the -1 that writeToParcel writes for a missing addState comes back as null.
         */
        private static SparseArray<UserNotifyType> valueMap = new SparseArray<>();

        static {
            UserNotifyType[] values = UserNotifyType.values();
            for (UserNotifyType item : values) {
                valueMap.put(item.toInt(), item);
            }
        }

        private int mValue;

        UserNotifyType(int value) {
            this.mValue = value;
        }

        /**
         * Overloads the enum's built-in valueOf(String) to look up by number, and returns null for
         * an unknown code.
         */
        public static final UserNotifyType valueOf(int value) {
            return valueMap.get(value);
        }

        public int toInt() {
            return this.mValue;
        }

        @Override
        public String toString() {
            // Returns the numeric code rather than the constant name, so AGREE prints as "3".
            return String.valueOf(mValue);
        }
    }

    /**
     * Starts at -1 and is not parcelled, so a copy rebuilt from a Parcel reports -1 whatever the
     * sender held.
     */
    private int status = -1;

    private int recommendType = -1;

    private String extraInfo;

    private String phoneNumber;

    private int addTime;

    private int notifyType;

    private long userId;

    private String snsId;

    private String tUid;

    private String remarkName;

    private String deviceName;

    private String customName;

    private String nickName;

    private String loginName;

    private String usualName;

    private int gender;

    private String province;

    private String city;

    private String dateTime;

    private String signature;

    private int notifiedSide;

    /**
     * Stored as an int flag: setViewed writes 1 or 0, and isViewed is true only for 1.
     */
    private int viewed;

    /**
     * May be null; it is then parcelled as -1 and read back as null.
     */
    private UserNotifyType addState;

    private String verifyMessage;

    private Origin friendOrigin;

    private Origin selfOrigin;

    /**
     * Defaults to 0, is parcelled last, and is copied into UserNotifySnapshot for delete requests.
     */
    private int deleteBySelf = 0;

    private List<UserNotifyNote> notes;

    private String sourceId;

    /**
     * The fields below are stored in the notify table but are not parcelled.
     */
    private String imageUrl;

    private String oldImageUrl;

    private String imageDownloadUrl;

    private String phoneDigest;

    private boolean read;

    private int acctType;

    private String nationCode;

    private int siteId;

    private String pkg;

    private int extraFlag;

    private boolean inFriendList;

    /**
     * The requester's friend flag (t_user.is_friend), which the list query hands to setFriendStatus: 1
     * once the request was accepted.
     */
    private int friendStatus;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering either side
     * shifts every later read onto the wrong field. Both Origin values are loaded with Origin's
     * class loader.
     */
    public UserNotify(Parcel source) {
        userId = source.readLong();
        snsId = source.readString();
        tUid = source.readString();
        remarkName = source.readString();
        deviceName = source.readString();
        customName = source.readString();
        nickName = source.readString();
        loginName = source.readString();
        usualName = source.readString();
        gender = source.readInt();
        province = source.readString();
        city = source.readString();
        dateTime = source.readString();
        signature = source.readString();
        viewed = source.readInt();
        addState = UserNotifyType.valueOf(source.readInt());
        phoneNumber = source.readString();
        addTime = source.readInt();
        notifiedSide = source.readInt();
        extraInfo = source.readString();
        verifyMessage = source.readString();
        friendOrigin = source.readParcelable(Origin.class.getClassLoader());
        selfOrigin = source.readParcelable(Origin.class.getClassLoader());
        deleteBySelf = source.readInt();
    }

    /**
     * Leaves status and recommendType at -1, deleteBySelf at 0, and every other field at its Java
     * default.
     */
    public UserNotify() {

    }

    public int getRecommendType() {
        return recommendType;
    }

    public List<UserNotifyNote> getNotes() {
        return notes;
    }

    public String getVerifyMessage() {
        return verifyMessage;
    }

    public String getCity() {
        return city;
    }

    public String getNickName() {
        return nickName;
    }

    public int getDeleteBySelf() {
        return deleteBySelf;
    }

    /**
     * 显示名，优先级：自定义昵称 > 设备昵称
     */
    public String getDisplayName() {
        // Never returns null: if both names are null or empty, the result is "". For example, a
        // null customName with deviceName "Pad" yields "Pad".
        String displayName = "";

        if (!TextUtils.isEmpty(customName)) {
            displayName = customName;
        } else if (!TextUtils.isEmpty(deviceName)) {
            displayName = deviceName;
        }
        return displayName;
    }

    public Origin getFriendOrigin() {
        return friendOrigin;
    }

    public int getGender() {
        return gender;
    }

    public String getSnsId() {
        return snsId;
    }

    public int getStatus() {
        return status;
    }

    public Origin getSelfOrigin() {
        return selfOrigin;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public int getNotifiedSide() {
        return notifiedSide;
    }

    public String getTUid() {
        return tUid;
    }

    public String getSignature() {
        return signature;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getProvince() {
        return province;
    }

    public void setAddState(UserNotifyType type) {
        addState = type;
    }

    public void setFriendOrigin(Origin origin) {
        friendOrigin = origin;
    }

    public void setUserInfo(String tUid, String snsId, User user) {
        this.tUid = tUid;
        this.snsId = snsId;
        // A null user leaves the existing remarkName untouched, while tUid and snsId are always
        // overwritten.
        if (null != user) {
            remarkName = user.getRemarkName();
        }
    }

    public void setNotes(List<UserNotifyNote> list) {
        notes = list;
    }

    public String getCustomName() {
        return customName;
    }

    public void setSelfOrigin(Origin origin) {
        selfOrigin = origin;
    }

    public void setUsualName(String usualName) {
        this.usualName = usualName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setVerifyMessage(String verifyMessage) {
        this.verifyMessage = verifyMessage;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getNotifyType() {
        return notifyType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getAddTime() {
        return addTime;
    }

    @Override
    public boolean equals(Object obj) {
        // The null check runs first and the identity check second, so a notification with userId 0
        // equals only itself. Otherwise two notifications are equal when they share a non-zero
        // userId, whatever their other fields hold, which collapses them to one entry in sets and
        // maps.
        if (obj == null) {
            return false;
        }

        if (this == obj) {
            return true;
        }

        if (!(obj instanceof UserNotify)) {
            return false;
        }

        UserNotify temp = (UserNotify) obj;
        if (0 == userId) {
            return false;
        } else {
            return userId == temp.userId;
        }
    }

    public void setSnsId(String snsId) {
        this.snsId = snsId;
    }

    public void setViewed(boolean isViewed) {
        // Converts the boolean into the 1/0 int form that is parcelled and read by isViewed.
        viewed = isViewed ? 1 : 0;
    }

    public UserNotifyType getAddState() {
        return addState;
    }

    public void setRecommendType(int recommendType) {
        this.recommendType = recommendType;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getShowName() {
        // Falls back in order: custom name, then device name (both through getDisplayName), then
        // nickname, then the localized no-nickname string from the registered string callback. For
        // example, an empty customName, a null deviceName and the nickname "Sky" give "Sky".
        String displayName = getDisplayName();

        if (!TextUtils.isEmpty(displayName)) {
            return displayName;
        }

        if (!TextUtils.isEmpty(nickName)) {
            return nickName;
        }

        return CallbackRegistry.getInstance().getStringCallback().getString4(StringEnum.sns_no_nickname);
    }

    public void setDeleteBySelf(int deleteBySelf) {
        this.deleteBySelf = deleteBySelf;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    @Override
    public int hashCode() {
        // Matches equals: every zero-ID notification hashes to 0. Any other ID hashes as its
        // decimal string, so userId 42 gives "42".hashCode().
        if (0 == userId) {
            return 0;
        }
        return String.valueOf(userId).hashCode();
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
    public long getUserId() {
        return userId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTUid(String tUid) {
        this.tUid = tUid;
    }

    public boolean isViewed() {
        // Any stored value other than 1, including a value from an unusual Parcel, counts as not
        // viewed.
        if (1 == viewed) {
            return true;
        }
        return false;

    }

    public void setNotifiedSide(int notifiedSide) {
        this.notifiedSide = notifiedSide;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getUsualName() {
        return usualName;
    }

    public void setAddTime(int addTime) {
        this.addTime = addTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCustomName(String customName) {
        this.customName = customName;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with the Parcel constructor. Only the fields listed here travel; the
        // rest return to their defaults on the other side.
        dest.writeLong(userId);
        dest.writeString(snsId);
        dest.writeString(tUid);
        dest.writeString(remarkName);
        dest.writeString(deviceName);
        dest.writeString(customName);
        dest.writeString(nickName);
        dest.writeString(loginName);
        dest.writeString(usualName);
        dest.writeInt(gender);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(dateTime);
        dest.writeString(signature);
        dest.writeInt(viewed);
        // Writes -1 when addState is null; UserNotifyType.valueOf turns that back into null.
        dest.writeInt(addState == null ? -1 : addState.toInt());
        dest.writeString(phoneNumber);
        dest.writeInt(addTime);
        dest.writeInt(notifiedSide);
        dest.writeString(extraInfo);
        dest.writeString(verifyMessage);
        dest.writeParcelable(friendOrigin, flags);
        dest.writeParcelable(selfOrigin, flags);
        dest.writeInt(deleteBySelf);
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOldImageUrl() {
        return oldImageUrl;
    }

    public void setOldImageUrl(String oldImageUrl) {
        this.oldImageUrl = oldImageUrl;
    }

    public String getImageDownloadUrl() {
        return imageDownloadUrl;
    }

    public void setImageDownloadUrl(String imageDownloadUrl) {
        this.imageDownloadUrl = imageDownloadUrl;
    }

    public String getPhoneDigest() {
        return phoneDigest;
    }

    public void setPhoneDigest(String phoneDigest) {
        this.phoneDigest = phoneDigest;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getAcctType() {
        return acctType;
    }

    public void setAcctType(int acctType) {
        this.acctType = acctType;
    }

    public String getNationCode() {
        return nationCode;
    }

    public void setNationCode(String nationCode) {
        this.nationCode = nationCode;
    }

    public int getSiteId() {
        return siteId;
    }

    public void setSiteId(int siteId) {
        this.siteId = siteId;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public void setInFriendList(boolean inFriendList) {
        this.inFriendList = inFriendList;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }
}
