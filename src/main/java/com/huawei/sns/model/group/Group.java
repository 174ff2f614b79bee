/*
 * Models one chat group as a list card, with its server fields, a copy method and Parcel support.
 * Server attributes arrive as a JSON string, and the tag type, QR code and new-apply values are
 * pulled out of it on demand: when the string is set, or when the tag type is first asked for.
 * Join verification combines the autoApprove setting with the member list and the inherited
 * leftOffset value. The Parcel constructor, writeToParcel and copy handle the same fields in the
 * same order; memberState, userRole, pendingCount, tag, bitFlags and crossSite are outside that
 * set.
 */
package com.huawei.sns.model.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ServerKitProvider;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.PinyinUtils;
import com.huawei.appgallery.quicknotekit.AccountManager;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class Group extends FunctionBaseCardBean implements Parcelable {
    /**
     * The id, status, createTime, level and several codes start at -1 to mark values not yet
     * loaded.
     */
    private long groupId = -1;

    private String groupName;

    private int status = -1;

    private String avatarUrl;

    private String icon;

    private String description;

    private long createTime = -1; // 群创建时间

    private String ownerId; // 群主ID

    private int level = -1;

    private String ownerName;

    private String remark;

    private String announcement;

    /**
     * qrCode, newApply and tagType start as empty strings, and setSrvAttributes treats an empty
     * value as not yet parsed.
     */
    private String qrCode = ""; // 二维码

    private int memberState = -1;

    // 用户在群组中的角色信息
    private int userRole = -1;

    // 未审批成员个数
    private int pendingCount = -1;

    private int nameFlag = -1; // 1 when the group name is set (grp_name_flag)

    private int joinType = 0;

    private int autoApprove;

    private int verifyType = -1;

    private String coverUrl;

    private String notice;

    private String region;

    private String location;

    private String srvAttributes;

    /**
     * The raw string is carried through the Parcel and copy, and is otherwise only stored and
     * returned.
     */
    private String rawData;

    private String newApply = "";

    private String tagType = "";

    private String tag;

    private int bitFlags = 0;

    // 拓展信息
    private String extraInfo;

    // 权限
    private String permissionBits;

    /**
     * Whether members of several sites are in the group. Stored in the group table but not parcelled.
     */
    private int crossSite;

    /**
     * Sets view type 31 and the group-list event type, which the card base class stores for this
     * card.
     */
    public Group() {
        setViewType(31);
        setEventType(FunctionEventInterface.EventType.GROUP_LIST_EVENT);
    }

    public Group(long groupId) {
        this();
        this.groupId = groupId;
    }

    /**
     * Rebuilds a group in writeToParcel's order. This constructor does not call this(), so the
     * view type and event type set there are not applied here.
     */
    public Group(Parcel in) {
        groupId = in.readLong();
        groupName = in.readString();
        status = in.readInt();
        avatarUrl = in.readString();
        icon = in.readString();
        description = in.readString();
        createTime = in.readLong();
        ownerId = in.readString();
        level = in.readInt();
        ownerName = in.readString();
        remark = in.readString();
        announcement = in.readString();
        nameFlag = in.readInt();
        joinType = in.readInt();
        coverUrl = in.readString();
        notice = in.readString();
        region = in.readString();
        location = in.readString();
        srvAttributes = in.readString();
        tagType = in.readString();
        qrCode = in.readString();
        newApply = in.readString();
        autoApprove = in.readInt();
        verifyType = in.readInt();
        extraInfo = in.readString();
        permissionBits = in.readString();
        // leftOffset is declared in the card base class but carried here, because hasNonSelfUser
        // and isSpecialFlag test it for the value 1.
        leftOffset = in.readInt();
        rawData = in.readString();
    }

    /**
     * 是否为自己
     */
    public static boolean isSelf(long id) {
        // True only when id equals the signed-in account's user id.
        return id == AccountManager.getInstance().getUserId();
    }

    /**
     * 判断是否等于0
     * @param type 类型值
     * @return 结果
     */
    public static boolean isTypeNone(int type) {
        return type == 0;
    }

    /**
     * 判断是否等于5
     * @param type 类型值
     * @return 结果
     */
    public static boolean isTypeFive(int type) {
        return 5 == type;
    }

    private void parseSrvAttributes() {
        try {
            // Null or empty attributes leave tagType, qrCode and newApply unchanged.
            if (TextUtils.isEmpty(this.srvAttributes)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(this.srvAttributes);
            // JSONObject.getString throws JSONException for an absent key. A missing tag.type
            // therefore ends the parse before the QR code and new-apply keys are read, and values
            // already assigned are kept.
            if (!TextUtils.isEmpty(jsonObject.getString("tag.type"))) {
                this.tagType = jsonObject.getString("tag.type");
            }
            // An empty value in the JSON does not overwrite the field, so an earlier non-empty
            // qrCode survives.
            if (!TextUtils.isEmpty(jsonObject.getString("menu.qrCode"))) {
                this.qrCode = jsonObject.getString("menu.qrCode");
            }
            if (!TextUtils.isEmpty(jsonObject.getString("menu.newApply"))) {
                this.newApply = jsonObject.getString("menu.newApply");
            }
        } catch (JSONException e) {
            // Parse errors are only logged; callers see whichever fields were set before the
            // failure.
            HwsnsLogger.error("Group", "JSON parse srvAttributes error");
        }
    }

    /**
     *
     * @param type 类型值
     * @return 是否为0或5
     */
    public static boolean isTypeNoneOrFive(int type) {
        // Example: 0 and 5 give true, and 1 gives false.
        return type == 0 || 5 == type;
    }

    /**
     * 判断某个flag的bit是否打开
     * @return true为打开
     */
    public static boolean isFlagOn(String perValue) {
        // TextUtils.equals is null-safe, so only the exact string "1" counts; null, "" and "true"
        // all give false.
        return TextUtils.equals("1", perValue);
    }

    public Group copy() {
        // Starts from the no-arg constructor, so the copy gets view type 31 and the group event
        // type. memberState, userRole, pendingCount, bitFlags, tag and crossSite keep that
        // constructor's defaults instead of this object's values.
        Group group = new Group();
        group.groupId = this.groupId;
        group.groupName = this.groupName;
        group.status = this.status;
        group.avatarUrl = this.avatarUrl;
        group.icon = this.icon;
        group.description = this.description;
        group.createTime = this.createTime;
        group.ownerId = this.ownerId;
        group.level = this.level;
        group.ownerName = this.ownerName;
        group.remark = this.remark;
        group.announcement = this.announcement;
        group.nameFlag = this.nameFlag;
        group.joinType = this.joinType;
        group.coverUrl = this.coverUrl;
        group.notice = this.notice;
        group.region = this.region;
        group.location = this.location;
        group.srvAttributes = this.srvAttributes;
        group.tagType = this.tagType;
        group.qrCode = this.qrCode;
        group.newApply = this.newApply;
        group.autoApprove = this.autoApprove;
        group.verifyType = this.verifyType;
        group.extraInfo = this.extraInfo;
        group.permissionBits = this.permissionBits;
        group.leftOffset = this.leftOffset;
        group.rawData = this.rawData;
        return group;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getMemberState() {
        return memberState;
    }

    public String getPermissionBits() {
        return permissionBits;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getDescription() {
        return description;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public int getStatus() {
        return status;
    }

    public int getCrossSite() {
        return crossSite;
    }

    public void setCrossSite(int crossSite) {
        this.crossSite = crossSite;
    }

    public int getNameFlag() {
        return nameFlag;
    }

    public int getAutoApprove() {
        return autoApprove;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getJoinType() {
        return joinType;
    }

    public String getNewApply() {
        return newApply;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getIcon() {
        return icon;
    }

    public String getRemark() {
        return remark;
    }

    public void setLevelAndUserRole(int level, int userRole) {
        // Sets both values together. userRole is neither parcelled nor copied, so it lives only in
        // this object.
        this.level = level;
        this.userRole = userRole;
    }

    public void updateBasicInfo(int status, long createTime, String groupName, int nameFlag, String ownerId) {
        // Overwrites all five fields together, and null strings are stored as given.
        this.status = status;
        this.createTime = createTime;
        this.groupName = groupName;
        this.nameFlag = nameFlag;
        this.ownerId = ownerId;
    }

    /**
     * 判断是否需要入群验证：特殊标志位为1，或成员列表中有除自己以外的用户
     */
    public boolean hasNonSelfUser(ArrayList<User> groupMembers) {
        // 如果是特殊使用场景,直接返回true
        if (leftOffset == 1) {
            // A leftOffset of 1 requires verification whatever the member list holds.
            return true;
        }

        if (groupMembers == null) {
            return false;
        }

        // 其它成员中只要有一个非自己，需要进行验证
        int id = AccountManager.getInstance().getAccountInfo().getStatus();
        // Each member's site id is compared with the value the account info returns from
        // getStatus, and an empty list gives false. Example: with status 3 and site ids 3 and 3
        // the result is false; adding a member with site id 7 makes it true.
        for (User user : groupMembers) {
            if (user.getSiteId() != id) {
                return true;
            }
        }
        return false;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    /**
     * 是否需要进行邀请入群验证
     * @param groupMembers 成员列表
     * @return 是否需要验证
     */
    public boolean isVerifyRequired(ArrayList<User> groupMembers) {
        // 群主开启邀请入群验证或者有除自己以外的人邀请自己入群
        return autoApprove == 1 || hasNonSelfUser(groupMembers);
    }

    public int getUserRole() {
        return userRole;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setPermissionBits(String permissionBits) {
        this.permissionBits = permissionBits;
    }

    public String getNotice() {
        return notice;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getRegion() {
        return region;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    /**
     * 取得待审批的人数
     * @return 待审批的人数
     */
    public int getPendingCount() {
        return pendingCount;
    }

    public void setMemberState(int memberState) {
        this.memberState = memberState;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getLevel() {
        return level;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setVerifyType(int verifyType) {
        this.verifyType = verifyType;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSrvAttributes() {
        return srvAttributes;
    }

    public void setNameFlag(int nameFlag) {
        this.nameFlag = nameFlag;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getBitFlags() {
        return bitFlags;
    }

    public void setAutoApprove(int autoApprove) {
        this.autoApprove = autoApprove;
    }

    public void setAnnouncement(String announcement) {
        this.announcement = announcement;
    }

    public String getTag() {
        return tag;
    }

    public void setJoinType(int type) {
        this.joinType = type;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getTagTypeOrParse() {
        // Parses lazily, only when attributes exist and tagType is still empty, so a group whose
        // attributes were restored from a Parcel still yields a tag type. The result stays empty
        // if the JSON has none.
        if (!TextUtils.isEmpty(getSrvAttributes()) && TextUtils.isEmpty(getTagTypeRaw())) {
            parseSrvAttributes();
        }
        return this.tagType;
    }

    /**
     * 由群名称生成三个派生字段
     */
    public void decryptFields() {
        // PinyinUtils receives the group name as a one-item array, and indexes 0, 1 and 2 of its
        // result become notice, region and location. A result shorter than three entries would
        // throw ArrayIndexOutOfBoundsException.
        String[] fields =
            PinyinUtils.toPinyinArrays(new String[] {getGroupName()});
        setNotice(fields[0]);
        setRegion(fields[1]);
        setLocation(fields[2]);
    }

    public void setUserRole(int role) {
        this.userRole = role;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getTagTypeRaw() {
        return tagType;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPendingCount(int count) {
        this.pendingCount = count;
    }

    public String getRawData() {
        return rawData;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isSpecialFlag() {
        // Uses the same test as the first branch of hasNonSelfUser.
        return leftOffset == 1;
    }

    public void setBitFlags(int flags) {
        this.bitFlags = flags;
    }

    /**
     * srvAttribute setter，缺少解析结果时重新解析
     *
     * @param srvAttributes 服务端属性
     */
    public void setSrvAttributes(String srvAttributes) {
        // The raw string is stored even if parsing it fails later.
        this.srvAttributes = srvAttributes;
        if (TextUtils.isEmpty(this.srvAttributes)) {
            return;
        }
        // Parses again only while one of the three derived values is empty. Once all three are
        // set, a new attributes string does not replace them.
        if (TextUtils.isEmpty(getTagTypeRaw()) || TextUtils.isEmpty(getNewApply())
            || TextUtils.isEmpty(getQrCode())) {
            parseSrvAttributes();
        }
    }

    /**
     * 是否为符合第12位权限描述 代表符合默认标准
     * @return 结果
     */
    public boolean isDefaultPermission() {
        // True when permissionBits is null, empty or shorter than 13 characters, or when index 12
        // (the thirteenth character) is '1'. Example: a 13-character string ending in '1' gives
        // true, one ending in '0' gives false, and "101" gives true because it is too short.
        return TextUtils.isEmpty(permissionBits) || permissionBits.length() < 13
            || permissionBits.charAt(12) == '1';
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void buildCoverUrl() {
        // Derives the cover URL from the group name through ServerKitProvider's format, replacing
        // any value set with setCoverUrl.
        this.coverUrl = ServerKitProvider.getInstance().format(this.groupName);
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This field order is the contract with the Parcel constructor, so a field added to one
        // must go into the other at the same position.
        dest.writeLong(groupId);
        dest.writeString(groupName);
        dest.writeInt(status);
        dest.writeString(avatarUrl);
        dest.writeString(icon);
        dest.writeString(description);
        dest.writeLong(createTime);
        dest.writeString(ownerId);
        dest.writeInt(level);
        dest.writeString(ownerName);
        dest.writeString(remark);
        dest.writeString(announcement);
        dest.writeInt(nameFlag);
        dest.writeInt(joinType);
        dest.writeString(coverUrl);
        dest.writeString(notice);
        dest.writeString(region);
        dest.writeString(location);
        dest.writeString(srvAttributes);
        dest.writeString(tagType);
        dest.writeString(qrCode);
        dest.writeString(newApply);
        dest.writeInt(autoApprove);
        dest.writeInt(verifyType);
        dest.writeString(extraInfo);
        dest.writeString(permissionBits);
        dest.writeInt(leftOffset);
        dest.writeString(rawData);
    }

    /**
     * Used by readParcelable and readList to rebuild groups, including inside GroupListData.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        /**
         * {@inheritDoc}
         */
        @Override
        public Group createFromParcel(final Parcel source) {
            return new Group(source);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Group[] newArray(final int size) {
            return new Group[size];
        }
    };
}
