/*
 * Models one group notification, such as an invite or an application, and doubles as a list card
 * with view type 32. Card type and status drive its behaviour: setCardType derives a status
 * through initStatus when none was set, and getCacheKey, isApplyType, getNoticeText and
 * getInviteText branch on those two values. A Parcelable round trip carries the core fields in a
 * fixed order, while equals, hashCode and compareTo all rest on uniqueKey.
 */
package com.huawei.sns.model.group;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.StringUtil2;
import com.huawei.sns.logic.callback.StringEnum;
import com.huawei.sns.logic.callback.UIStringCallBack;
import com.huawei.sns.logic.chat.manager.CallbackRegistry;
import com.huawei.sns.ui.common.FunctionBaseCardBean;
import com.huawei.sns.ui.common.FunctionEventInterface;
import com.huawei.sns.util.LocaleTextUtil;

import java.util.ArrayList;

public class GroupNotify extends FunctionBaseCardBean implements Parcelable, Comparable<GroupNotify> {
    // 定义Parcelable对象的生成方法
    public static final Parcelable.Creator<GroupNotify> CREATOR =
            new Parcelable.Creator<GroupNotify>() {
                // Rebuilds the notify through the Parcel constructor, which reads fields in the
                // order that writeToParcel wrote them.
                @Override
                public GroupNotify createFromParcel(Parcel in) {
                    return new GroupNotify(in);
                }

                // Used by Parcel when reading typed arrays; every slot starts as null.
                @Override
                public GroupNotify[] newArray(int size) {
                    return new GroupNotify[size];
                }
            };

    /**
     * Not written to the Parcel, so a notify rebuilt from a Parcel has no listener until
     * setListener is called.
     */
    private GroupNotifyListener listener;

    /**
     * Selects the cache-key prefix, whether isApplyType is true and which status initStatus
     * derives.
     */
    private int cardType;

    /**
     * Starts at -1 until setUserId is called.
     */
    private long userId = -1;
    private String account;
    private String nickname;

    // 别名（优先显示别名）
    private String alias;

    /**
     * 头像url
     */
    private String photo;

    /**
     * 成员要加入群的群名
     */
    private String groupName;

    /**
     * 个性签名
     */
    private String sign;

    /**
     * 消息更新时间
     */
    private long groupId = -1;

    /**
     * 推荐群或搜索到群的邀请人
     */
    private String inviterName;

    private String joinMessage;

    private String reason;

    private String content;

    /**
     * Identity of the notify: equals, hashCode and compareTo use only this key.
     */
    private String uniqueKey;

    private int flag;

    /*
     * 1:已读 0:未读
     */
    private int readFlag;

    private int count;

    /**
     * Third id appended to the cache key, after groupId and userId.
     */
    private long changeUserId;

    private String extraInfo;

    private String detail;

    /**
     * -1 means unset; 999 marks an outside invite, and the values 0 to 3 and 999 select the texts
     * in getInviteText and getNoticeText.
     */
    private int status = -1;

    /**
     * 附件
     */
    private String attachment;

    private int sourceType = -1;
    private String extraRemark;
    private int extraType = -1;
    private String extraTag;
    /**
     * Not parcelled, so it is null after a Parcel round trip.
     */
    private ArrayList<GroupMember> members;

    /**
     * Columns of the group notify table. They are not parcelled; -1 marks a site not set. The
     * table's group, user and changed-user ids are groupId, userId and changeUserId, as the notify
     * task fills them.
     */
    private String oldUserImageUrl;

    private String userImageDownloadUrl;

    private String groupImageUrl;

    private String oldGroupImageUrl;

    private String groupImageDownloadUrl;

    private String sendTime;

    private boolean newlyReceived;

    private String changeUserNickName;

    private String changeUserImageUrl;

    private int addType;

    private int initiatorSiteId = -1;

    private String initiatorNationalCode;

    private int chgSiteId = -1;

    private String chgNationalCode;

    /**
     * The field initializers leave status at -1, so a later setCardType can still derive it.
     */
    public GroupNotify() {
        super();
        setViewType(32);
        setEventType(FunctionEventInterface.EventType.GROUP_NEW_INVIDE);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; a field added to one must
     * be added at the same position in the other, or every later value shifts. Fields not read
     * here keep their initial values, such as -1 for the site ids.
     */
    public GroupNotify(Parcel in) {
        cardType = in.readInt();
        userId = in.readLong();
        account = in.readString();
        nickname = in.readString();
        alias = in.readString();
        photo = in.readString();
        groupName = in.readString();
        sign = in.readString();
        groupId = in.readLong();
        inviterName = in.readString();
        joinMessage = in.readString();
        reason = in.readString();
        content = in.readString();
        uniqueKey = in.readString();
        flag = in.readInt();
        readFlag = in.readInt();
        count = in.readInt();
        changeUserId = in.readLong();
        extraInfo = in.readString();
        detail = in.readString();
        status = in.readInt();
        attachment = in.readString();
        sourceType = in.readInt();
        extraRemark = in.readString();
        extraType = in.readInt();
        extraTag = in.readString();
    }

    /**
     * True only for status 999, which initStatus sets for card types 23 and 24.
     */
    public boolean isOutsideInvite() {
        return status == 999;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * Also derives the status from the new type, but only while status is still -1; call setStatus
     * afterwards to override it, since setting a status first blocks the derivation.
     */
    public void setCardType(int cardType) {
        this.cardType = cardType;
        initStatus();
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReadFlag(boolean isRead) {
        this.readFlag = (isRead) ? 1 : 0;
    }

    public void setInviterName(String inviterName) {
        this.inviterName = inviterName;
    }

    public void setJoinMessage(String joinMessage) {
        this.joinMessage = joinMessage;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setExtraRemark(String extraRemark) {
        this.extraRemark = extraRemark;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public void setExtraTag(String extraTag) {
        this.extraTag = extraTag;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through getMembers.
     */
    public void setMembers(ArrayList<GroupMember> members) {
        this.members = members;
    }

    public String getAccount() {
        return account;
    }

    public int getCardType() {
        return cardType;
    }

    public String getReason() {
        return reason;
    }

    public boolean isRead() {
        return readFlag == 1;
    }

    public String getInviterName() {
        return inviterName;
    }

    public String getJoinMessage() {
        return joinMessage;
    }

    public String getContent() {
        return content;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Picks the alias when it is non-empty, else the nickname, else the localized no-nickname
     * string; for example alias "" and nickname "Ann" give "Ann", while both empty give the
     * fallback.
     */
    private String resolveNickname() {
        String showNickname = nickname;
        if (!TextUtils.isEmpty(alias)) {
            showNickname = alias;
        }
        if (TextUtils.isEmpty(showNickname)) {
            showNickname = CallbackRegistry.getInstance().getStringCallback().getString4(
                    StringEnum.sns_no_nickname);
        }
        return showNickname;
    }

    public String getPhoto() {
        return photo;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getSign() {
        return sign;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public int getCount() {
        return count;
    }

    public int getStatus() {
        return status;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public String getDetail() {
        return detail;
    }

    public String getAttachment() {
        return attachment;
    }

    /**
     * Returns the inherited viewType field, which the no-arg constructor sets to 32.
     */
    @Override
    public int getViewType() {
        return this.viewType;
    }

    /**
     * Only card types 19, 21 and 22 (prefix "teamApply_") and 23, 24 and 25 (prefix
     * "normalApply_") produce a key; every other type returns "". The numbers are appended with no
     * separator, so groupId 5, userId 12 and changeUserId 3 give "teamApply_5123".
     */
    public String getCacheKey() {
        final String teamString = "teamApply_";
        final String normalString = "normalApply_";
        StringBuilder builder = new StringBuilder();
        switch (cardType) {
            case 19:
            case 21:
            case 22:
                builder.append(teamString);
                // Unset ids are appended as -1, e.g. card type 19 with groupId 5, userId unset and
                // changeUserId 0 gives "teamApply_5-10".
                builder.append(groupId);
                builder.append(userId);
                builder.append(changeUserId);
                break;
            case 23:
            case 24:
            case 25:
                // Example: card type 24 with groupId 7, userId 8 and changeUserId 0 gives
                // "normalApply_780".
                builder.append(normalString);
                builder.append(groupId);
                builder.append(userId);
                builder.append(changeUserId);
                break;
            default:
                break;
        }
        return builder.toString();
    }

    /**
     * Builds the short notice line from the status: 999 fills the member-invitation text, 0 gives
     * the QR-scan text and 3 gives the search text; statuses 1, 2, -1 and all others give an empty
     * string.
     */
    public String getNoticeText() {
        String text = "";
        switch (status) {
            // Only this case inserts a name, and it uses nickname directly rather than the alias
            // or placeholder from resolveNickname.
            case 999:
                text = StringUtil2.getString(StringEnum.sns_group_member_invitation_notify,
                    LocaleTextUtil.translateString(nickname));
                break;
            case 0:
                text = StringUtil2.getString(StringEnum.sns_group_scan_group_qr_notify);
                break;
            case 3:
                text = StringUtil2.getString(StringEnum.sns_group_by_search_notify);
                break;
            default: break;
        }
        return text;
    }

    /**
     * Unlike getNickname, applies the alias and placeholder fallbacks.
     */
    public String getDisplayName() {
        return resolveNickname();
    }

    /**
     * Statuses 0 to 3 share the apply text and 999 uses the new-invite text, each filled with the
     * translated nickname and inviter name; any other status, including the unset -1, gives an
     * empty string.
     */
    public String getInviteText() {
        String text = "";

        UIStringCallBack callBack = CallbackRegistry.getInstance().getStringCallback();
        switch (status) {
            case 0:
            case 1:
            case 2:
            case 3:
                // The raw nickname is passed rather than getDisplayName, so an alias that is set
                // does not appear in this text.
                text = callBack.getString4(StringEnum.sns_group_apply_notify,
                        LocaleTextUtil.translateString(nickname),
                        LocaleTextUtil.translateString(inviterName));
                break;
            case 999:
                text = callBack.getString4(StringEnum.sns_group_member_new_invite_notify,
                        LocaleTextUtil.translateString(nickname),
                        LocaleTextUtil.translateString(inviterName));
                break;
            default:
                break;
        }
        return text;
    }

    public GroupNotifyListener getListener() {
        return listener;
    }

    public void setListener(GroupNotifyListener listener) {
        this.listener = listener;
    }

    public int getFlag() {
        return flag;
    }

    public int getSourceType() {
        return sourceType;
    }

    public String getExtraRemark() {
        return extraRemark;
    }

    public String getExtraTag() {
        return extraTag;
    }

    public int getExtraType() {
        return extraType;
    }

    public ArrayList<GroupMember> getMembers() {
        return members;
    }

    /**
     * True for exactly card types 2, 19, 20, 23 and 1001; types 21, 22, 24 and 25 return false.
     */
    public boolean isApplyType() {
        return cardType == 2
                || cardType == 23
                || cardType == 1001
                || cardType == 19
                || cardType == 20;
    }

    /**
     * Public and also called by setCardType; a status already set, including one read from a
     * Parcel, is never overwritten. Types 20 and 21 map to 0, 23 and 24 map to 999, and other
     * types leave -1.
     */
    public void initStatus() {
        // 仅在状态未设置时，根据卡片类型推导状态
        if (status != -1) {
            return;
        }

        // Example: setCardType(23) on a fresh notify sets status 999, so isOutsideInvite becomes
        // true and getInviteText uses the new-invite text.
        switch (cardType) {
            case 20:
            case 21:
                status = 0;
                break;
            case 23:
            case 24:
                status = 999;
                break;
            default:
                break;
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flag parameter shadows the field, hence this.flag below; the order of ints, longs and
     * strings here is the wire layout that the Parcel constructor mirrors.
     */
    @Override
    public void writeToParcel(Parcel dest, int flag) {
        dest.writeInt(cardType);
        dest.writeLong(userId);
        dest.writeString(account);
        dest.writeString(nickname);
        dest.writeString(alias);
        dest.writeString(photo);
        dest.writeString(groupName);
        dest.writeString(sign);
        dest.writeLong(groupId);
        dest.writeString(inviterName);
        dest.writeString(joinMessage);
        dest.writeString(reason);
        dest.writeString(content);
        dest.writeString(uniqueKey);
        dest.writeInt(this.flag);
        dest.writeInt(readFlag);
        dest.writeInt(count);
        dest.writeLong(changeUserId);
        dest.writeString(extraInfo);
        dest.writeString(detail);
        dest.writeInt(status);
        dest.writeString(attachment);
        dest.writeInt(sourceType);
        dest.writeString(extraRemark);
        dest.writeInt(extraType);
        dest.writeString(extraTag);
    } // 写parcelable对象自己类中实现的属性

    /**
     * Orders notifies by uniqueKey; when another is null or either key is null it returns 0, so
     * such items compare as equal in order while equals still treats them as different.
     */
    @Override
    public int compareTo(GroupNotify another) {
        if (null != another
                && null != uniqueKey
                && null != another.uniqueKey) {
            return uniqueKey.compareTo(another.uniqueKey);
        }

        return 0;
    }

    /**
     * Two distinct notifies are equal only when both have the same non-null uniqueKey; a notify
     * with a null key equals only itself.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupNotify)) {
            return false;
        }

        GroupNotify notify = (GroupNotify) obj;
        return uniqueKey != null && uniqueKey.equals(notify.uniqueKey);
    }

    /**
     * Consistent with equals: a null key hashes to 0 and equal keys hash alike.
     */
    @Override
    public int hashCode() {
        return uniqueKey == null ? 0 : uniqueKey.hashCode();
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public String getOldUserImageUrl() {
        return oldUserImageUrl;
    }

    public void setOldUserImageUrl(String oldUserImageUrl) {
        this.oldUserImageUrl = oldUserImageUrl;
    }

    public String getUserImageDownloadUrl() {
        return userImageDownloadUrl;
    }

    public void setUserImageDownloadUrl(String userImageDownloadUrl) {
        this.userImageDownloadUrl = userImageDownloadUrl;
    }

    public String getGroupImageUrl() {
        return groupImageUrl;
    }

    public void setGroupImageUrl(String groupImageUrl) {
        this.groupImageUrl = groupImageUrl;
    }

    public String getOldGroupImageUrl() {
        return oldGroupImageUrl;
    }

    public void setOldGroupImageUrl(String oldGroupImageUrl) {
        this.oldGroupImageUrl = oldGroupImageUrl;
    }

    public String getGroupImageDownloadUrl() {
        return groupImageDownloadUrl;
    }

    public void setGroupImageDownloadUrl(String groupImageDownloadUrl) {
        this.groupImageDownloadUrl = groupImageDownloadUrl;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public boolean isNewlyReceived() {
        return newlyReceived;
    }

    public void setNewlyReceived(boolean newlyReceived) {
        this.newlyReceived = newlyReceived;
    }

    public long getChangeUserId() {
        return changeUserId;
    }

    public void setChangeUserId(long changeUserId) {
        this.changeUserId = changeUserId;
    }

    public String getChangeUserNickName() {
        return changeUserNickName;
    }

    public void setChangeUserNickName(String changeUserNickName) {
        this.changeUserNickName = changeUserNickName;
    }

    public String getChangeUserImageUrl() {
        return changeUserImageUrl;
    }

    public void setChangeUserImageUrl(String changeUserImageUrl) {
        this.changeUserImageUrl = changeUserImageUrl;
    }

    public int getAddType() {
        return addType;
    }

    public void setAddType(int addType) {
        this.addType = addType;
    }

    public int getInitiatorSiteId() {
        return initiatorSiteId;
    }

    public void setInitiatorSiteId(int initiatorSiteId) {
        this.initiatorSiteId = initiatorSiteId;
    }

    public String getInitiatorNationalCode() {
        return initiatorNationalCode;
    }

    public void setInitiatorNationalCode(String initiatorNationalCode) {
        this.initiatorNationalCode = initiatorNationalCode;
    }

    public int getChgSiteId() {
        return chgSiteId;
    }

    public void setChgSiteId(int chgSiteId) {
        this.chgSiteId = chgSiteId;
    }

    public String getChgNationalCode() {
        return chgNationalCode;
    }

    public void setChgNationalCode(String chgNationalCode) {
        this.chgNationalCode = chgNationalCode;
    }
}
