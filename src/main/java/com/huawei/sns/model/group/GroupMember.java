/*
 * Models one member of a group as a list card, with contact, profile and role fields and Parcel
 * support. The name methods choose a name by priority: group nickname, then encryptedInfo when
 * allowed, then alias, then nickname, with a localized no-nickname text as the fallback. Derived
 * fields come from encryptedInfo: displayName through ServerKitProvider, and title4, jobTitle and
 * department through PinyinUtils. role, admin, muted, memberLevel, remark, pinyin, sortKey and
 * shortName are not written to the Parcel.
 */
package com.huawei.sns.model.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ServerKitProvider;
import com.huawei.appgallery.quicknotekit.PinyinUtils;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;

public class GroupMember extends FunctionBaseCardBean implements Parcelable {
    /**
     * groupId, userId and status start at -1 until set.
     */
    private long groupId = -1;

    private long userId = -1;

    private String account;

    private String email;

    private String company;

    private String alias;

    private String encryptedInfo;

    private String groupNickname;

    private String phone;

    private String remark;

    private int gender = 0;

    private String displayName;

    private String decodedName;

    private String pinyin;

    private String sortKey;

    private String shortName;

    private String nickname;

    private String title4;

    private String jobTitle;

    private String department;

    // 群成员角色类型
    private int role;

    // 是否是管理员
    private boolean admin;

    private boolean muted;

    private int status = -1;

    private int memberLevel = 0;

    /**
     * Sets view type 34 and the group-member event type, which the card base class stores for this
     * card.
     */
    public GroupMember() {
        setViewType(34);
        setEventType(FunctionEventInterface.EventType.GROUP_MEMBER_EVENT);
    }

    /**
     * Reads in writeToParcel's order. This constructor does not call this(), so the view type and
     * event type set there are not applied here.
     */
    public GroupMember(Parcel in) {
        groupId = in.readLong();
        userId = in.readLong();
        account = in.readString();
        email = in.readString();
        company = in.readString();
        alias = in.readString();
        encryptedInfo = in.readString();
        groupNickname = in.readString();
        phone = in.readString();
        gender = in.readInt();
        displayName = in.readString();
        decodedName = in.readString();
        nickname = in.readString();
        title4 = in.readString();
        jobTitle = in.readString();
        department = in.readString();
        status = in.readInt();
    }

    /**
     * 获得群成员的参考给用户看的名称
     */
    private String pickName(boolean readName) {
        // readName decides whether encryptedInfo may be used. Example: with groupNickname empty,
        // encryptedInfo "X" and alias "Y", pickName(true) returns "X" and pickName(false) returns
        // "Y". When every candidate is empty it returns "", never null.
        if (!TextUtils.isEmpty(groupNickname)) {
            // 群内昵称
            return groupNickname;
        } else if (readName && !TextUtils.isEmpty(encryptedInfo)) {
            // 真实姓名
            return encryptedInfo;
        } else if (!TextUtils.isEmpty(alias)) {
            // 备注名
            return alias;
        } else if (!TextUtils.isEmpty(nickname)) {
            // 昵称
            return nickname;
        }

        return "";
    }

    public int getStatus() {
        return status;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * 获取真实姓名
     */
    public String getNameWithFallback() {
        return pickName(true);
    }

    /**
     * 得到用于展示的群成员名称
     */
    public String getShownName() {
        // Passes false, so the shown name comes only from group nickname, alias or nickname.
        String name = pickName(false);
        if (TextUtils.isEmpty(name)) {
            // The placeholder text comes from the string callback held by CallbackRegistry.
            return CallbackRegistry.getInstance().getStringCallback()
                .getString4(StringEnum.sns_no_nickname, new Object[0]);
        }
        return name;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getPhone() {
        return phone;
    }

    public String getRemark() {
        return remark;
    }

    public String getEmail() {
        return email;
    }

    public String getTitle4() {
        return title4;
    }

    public String getDepartment() {
        return department;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public int getRole() {
        return role;
    }

    /**
     * 返回群成员性别
     */
    public int getGender() {
        return gender;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    /**
     * 得到群成员的名称
     */
    public String getBestName() {
        // 按照群内名称，加密字段，备注名，昵称的顺序
        String bestName = pickName(true);
        // When none of the four sources has a value, the localized no-nickname text is used.
        if (TextUtils.isEmpty(bestName)) {
            if (!TextUtils.isEmpty(nickname)) {
                bestName = nickname;
            } else {
                // 都没有，显示无昵称
                bestName = CallbackRegistry.getInstance().getStringCallback()
                    .getString4(StringEnum.sns_no_nickname, new Object[0]);
            }
        }
        return bestName;
    }

    public int getNameSource() {
        // 按照群内名称，加密字段，备注名，昵称的顺序
        if (!TextUtils.isEmpty(groupNickname)) {
            return 1;
        } else if (!TextUtils.isEmpty(encryptedInfo)) {
            return 2;
        } else if (!TextUtils.isEmpty(alias)) {
            return 3;
        } else if (!TextUtils.isEmpty(nickname)) {
            return 4;
        }
        return 0;
    }

    public String getEncryptedInfo() {
        return encryptedInfo;
    }

    public long getUserId() {
        return userId;
    }

    public String getCompany() {
        return company;
    }

    public void copyToUser(User user) {
        // Passes the result of pickName(true) as the name, so the user gets the group nickname
        // whenever one exists.
        user.setBasicInfo(userId, alias, getNameWithFallback(), account,
            email, company, role, memberLevel);
    }

    public String getAccount() {
        return account;
    }

    public void setDisplayName(String username) {
        // Stores into decodedName, not displayName. setDisplayName2 is the setter that writes
        // displayName, and getDisplayName reads displayName.
        this.decodedName = username;
    }

    public String getAlias() {
        return alias;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getGroupNickname() {
        return groupNickname;
    }

    public void setDisplayName2(String displayName) {
        this.displayName = displayName;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getPinyin() {
        return pinyin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getShortName() {
        return shortName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setAdmin(boolean admin) {
        this.admin = admin;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isAdmin() {
        return admin;
    }

    public void setTitle4(String title4) {
        this.title4 = title4;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setDepartment(String depName) {
        this.department = depName;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * 解密显示名字
     */
    public void decodeDisplayName() {
        // Overwrites displayName with ServerKitProvider's format of encryptedInfo. A later
        // setEncryptedInfo does not refresh it, so call this after the encrypted value is set.
        this.displayName = ServerKitProvider.getInstance().format(this.encryptedInfo);
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    public void setEncryptedInfo(String energyRealName) {
        this.encryptedInfo = energyRealName;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * 由加密字段生成三个派生字段
     */
    public void decryptFields() {
        // Sends encryptedInfo as a one-item array, and indexes 0, 1 and 2 of the result fill
        // title4, jobTitle and department. A result with fewer than three entries would throw
        // ArrayIndexOutOfBoundsException.
        String[] fields =
            PinyinUtils.toPinyinArrays(new String[] {getEncryptedInfo()});
        setTitle4(fields[0]);
        setJobTitle(fields[1]);
        setDepartment(fields[2]);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setGroupNickname(String groupNick) {
        this.groupNickname = groupNick;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the Parcel constructor exactly; displayName and decodedName are
        // written as two separate strings.
        dest.writeLong(groupId);
        dest.writeLong(userId);
        dest.writeString(account);
        dest.writeString(email);
        dest.writeString(company);
        dest.writeString(alias);
        dest.writeString(encryptedInfo);
        dest.writeString(groupNickname);
        dest.writeString(phone);
        dest.writeInt(gender);
        dest.writeString(displayName);
        dest.writeString(decodedName);
        dest.writeString(nickname);
        dest.writeString(title4);
        dest.writeString(jobTitle);
        dest.writeString(department);
        dest.writeInt(status);
    }

    /**
     * Used when members are read back from a Parcel.
     */
    public static final Parcelable.Creator<GroupMember> CREATOR = new Parcelable.Creator<GroupMember>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public GroupMember createFromParcel(final Parcel source) {
            return new GroupMember(source);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public GroupMember[] newArray(final int size) {
            return new GroupMember[size];
        }
    };
}
