/*
 * Extends User into one search-result row that can hold a user, a Group with its matched members,
 * or an item filled through setFunctionItem, and carries it between components as a Parcel. The
 * inherited User fields are parcelled first, then the fields declared here in a fixed order that
 * the Parcel constructor reads back one for one. The match, query, chat-record and category
 * fields, and matchScore, are never parcelled, so they reset to their defaults on the receiving
 * side. SNSSearchBeanCompareImpl sorts these rows by sortPriority, then by lastMsgTime.
 */
package com.huawei.sns.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.sns.model.group.Group;
import com.huawei.sns.model.group.GroupMember;
import com.huawei.sns.model.user.User;
import com.huawei.sns.ui.common.FunctionEventInterface;

import java.util.ArrayList;

public class SNSSearchBean extends User {
    /**
     * The creator goes through the Parcel constructor, so the User part of the stream is read
     * before the fields declared here.
     */
    public static final Parcelable.Creator<SNSSearchBean> CREATOR = new Parcelable.Creator<SNSSearchBean>() {

        @Override
        public SNSSearchBean createFromParcel(Parcel parcel) {
            return new SNSSearchBean(parcel);
        }

        @Override
        public SNSSearchBean[] newArray(int size) {
            return new SNSSearchBean[size];
        }
    };
    private String displayName;
    private int friendCount;
    private Group group;
    /**
     * Held as a numeric string, because SNSSearchBeanCompareImpl parses it with Long.parseLong;
     * null means no time is set.
     */
    private String lastMsgTime;
    /**
     * Null until addMember or the Parcel constructor creates it, so callers of getMembers must
     * allow for null.
     */
    private ArrayList<MemberSearchBean> members;
    private int pageIndex;
    private int rankLevel;
    /**
     * Starts true in every constructor and is parcelled as 1 or 0.
     */
    private boolean visible;

    private String nickname;
    private int totalCount;
    /**
     * Lower values sort first in SNSSearchBeanCompareImpl, and ties fall back to lastMsgTime.
     */
    private int sortPriority;
    /**
     * Not written to the parcel, so it reads back as 0 on the receiving side.
     */
    private int matchScore;
    /**
     * setFunctionItem stores its functionIcon argument here.
     */
    private int type;
    private String searchKeyword;
    private boolean notifyEnabled;
    private int unreadCount;

    /**
     * The query this bean matched and which kind of search found it. Neither is parcelled.
     */
    private String searchText;

    private int searchType;

    /**
     * The matched text and where the query sits in it. Not parcelled.
     */
    private String matchContent;

    private int matchStart;

    private int matchLength;

    /**
     * The chat message a chat-record result points at. Not parcelled; a message id of 0 means none.
     */
    private boolean fromChatRecord;

    private int messageId;

    private int messageType;

    /**
     * The kind of user found, which orders the results. Not parcelled.
     */
    private int userCategory;

    /**
     * Each value set here equals the field's Java default except visible, which starts true. All
     * three constructors apply the same set.
     */
    public SNSSearchBean() {
        super();
        this.visible = true;
        this.members = null;
        this.friendCount = 0;
        this.pageIndex = 0;
        this.rankLevel = 0;
        this.matchScore = 0;
        this.lastMsgTime = null;
    }

    /**
     * Builds a row for a user id and the keyword that found it; setUserId is the inherited User
     * setter.
     */
    public SNSSearchBean(long userId, String searchKeyword) {
        super();
        this.visible = true;
        this.members = null;
        this.friendCount = 0;
        this.pageIndex = 0;
        this.rankLevel = 0;
        this.matchScore = 0;
        this.lastMsgTime = null;
        this.setUserId(userId);
        this.setSearchKeyword(searchKeyword);
    }

    /**
     * Calls super first because User's fields come first in the stream. Any visible value other
     * than 1 reads as false. members is created before readList fills it, so an unparcelled bean
     * never has null members, unlike a bean built by the other constructors.
     */
    public SNSSearchBean(Parcel parcel) {
        super(parcel);
        boolean flag = true;
        this.visible = true;
        this.members = null;
        this.friendCount = 0;
        this.pageIndex = 0;
        this.rankLevel = 0;
        this.matchScore = 0;
        this.lastMsgTime = null;
        int visibleValue = parcel.readInt();
        if(visibleValue != 1) {
            flag = false;
        }

        this.visible = flag;
        this.type = parcel.readInt();
        this.searchKeyword = parcel.readString();
        this.displayName = parcel.readString();
        this.nickname = parcel.readString();
        // Group is read with its own class loader, which matches writeParcelable on the write
        // side.
        this.group = parcel.readParcelable(Group.class.getClassLoader());
        this.unreadCount = parcel.readInt();
        this.totalCount = parcel.readInt();
        this.friendCount = parcel.readInt();
        this.pageIndex = parcel.readInt();
        this.rankLevel = parcel.readInt();
        this.lastMsgTime = parcel.readString();
        this.sortPriority = parcel.readInt();
        this.notifyEnabled = parcel.readInt() == 1;
        this.members = new ArrayList<>();
        parcel.readList(this.members, MemberSearchBean.class.getClassLoader());
    }

    /**
     * Sets the three counters in one call; none of them is range-checked.
     */
    public void setCounts(int unreadCount, int totalCount, int friendCount) {
        this.unreadCount = unreadCount;
        this.totalCount = totalCount;
        this.friendCount = friendCount;
    }

    /**
     * Fills an item row: functionName becomes the title, functionIcon becomes type, and pageIndex
     * and rankLevel are stored as given. setTitle and setEventType come from User.
     */
    public void setFunctionItem(String functionName, int pageIndex, int rankLevel, int functionIcon, FunctionEventInterface.EventType eventType) {
        this.setTitle(functionName);
        this.setRankLevel(rankLevel);
        this.setType(functionIcon);
        this.setEventType(eventType);
        this.setPageIndex(pageIndex);
    }

    public void setDisplayNameAndNickname(String displayName, String nickname) {
        this.displayName = displayName;
        this.nickname = nickname;
    }

    public void setContactInfo(String avatarUrl, String thumbUrl, String phone) {
        this.setAvatarUrl(avatarUrl);
        this.setThumbUrl(thumbUrl);
        this.setPhone(phone);
    }

    public void setNamesAndContactInfo(String displayName, String nickname, String avatarUrl, String thumbUrl, String phone) {
        this.displayName = displayName;
        this.nickname = nickname;
        this.setAvatarUrl(avatarUrl);
        this.setThumbUrl(thumbUrl);
        this.setPhone(phone);
    }

    /**
     * Creates the list lazily, so a bean without members keeps members null; a null bean is added
     * as given.
     */
    public void addMember(MemberSearchBean bean) {
        if(this.members == null) {
            this.members = new ArrayList<>();
        }

        this.members.add(bean);
    }

    /**
     * Both equals and hashCode delegate to User, so they stay consistent with each other. Rows
     * that differ only in fields declared here compare equal whenever User's check says so.
     */
    @Override
    public boolean equals(Object other) {
        return super.equals(other);
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setFriendCount(int friendCount) {
        this.friendCount = friendCount;
    }

    public void setGroup(Group group) {
        this.group = group;
    }

    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
    }

    public void setMatchContent(String matchContent) {
        this.matchContent = matchContent;
    }

    public void setMatchStart(int matchStart) {
        this.matchStart = matchStart;
    }

    public void setMatchLength(int matchLength) {
        this.matchLength = matchLength;
    }

    public void setMatchScore(int matchScore) {
        this.matchScore = matchScore;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNotifyEnabled(boolean notifyEnabled) {
        this.notifyEnabled = notifyEnabled;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setRankLevel(int rankLevel) {
        this.rankLevel = rankLevel;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public void setSortPriority(int sortPriority) {
        this.sortPriority = sortPriority;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getFriendCount() {
        return this.friendCount;
    }

    public int getType() {
        return this.type;
    }

    public Group getGroup() {
        return this.group;
    }

    public String getLastMsgTime() {
        return this.lastMsgTime;
    }

    public ArrayList<MemberSearchBean> getMembers() {
        return this.members;
    }

    public int getMatchScore() {
        return this.matchScore;
    }

    public String getNickname() {
        return this.nickname;
    }

    public int getPageIndex() {
        return this.pageIndex;
    }

    public int getSortPriority() {
        return this.sortPriority;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public int getUnreadCount() {
        return this.unreadCount;
    }

    public int getRankLevel() {
        return rankLevel;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getSearchKeyword() {
        return this.searchKeyword;
    }

    /**
     * Copies a GroupMember into this row through inherited User setters, each taking the member
     * getter called on its line. The fields declared in this class are left untouched.
     */
    public void fillFromGroupMember(GroupMember member) {
        this.setUserId(member.getUserId());
        this.setAvatarUrl(member.getAccount());
        this.setPhone(member.getCompany());
        this.setThumbUrl(member.getEmail());
        this.setNickName(member.getAlias());
        this.setRemarkName(member.getGroupNickname());
        this.setEmail(member.getNickname());
        this.setSiteId(member.getRole());
    }

    /**
     * Writes User's fields first, then this class's fields in the same order the Parcel
     * constructor reads them. Booleans go as 1 or 0, and members goes through writeList, which
     * also accepts null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        int visibleValue = this.visible ? 1 : 0;
        parcel.writeInt(visibleValue);
        parcel.writeInt(this.type);
        parcel.writeString(this.searchKeyword);
        parcel.writeString(this.displayName);
        parcel.writeString(this.nickname);
        parcel.writeParcelable(this.group, flags);
        parcel.writeInt(this.unreadCount);
        parcel.writeInt(this.totalCount);
        parcel.writeInt(this.friendCount);
        parcel.writeInt(this.pageIndex);
        parcel.writeInt(this.rankLevel);
        parcel.writeString(this.lastMsgTime);
        parcel.writeInt(this.sortPriority);
        int notifyValue = this.notifyEnabled ? 1 : 0;
        parcel.writeInt(notifyValue);
        parcel.writeList(this.members);
    }

    public String getSearchText() {
        return searchText;
    }

    public void setSearchText(String searchText) {
        this.searchText = searchText;
    }

    public int getSearchType() {
        return searchType;
    }

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }
    public boolean isFromChatRecord() {
        return fromChatRecord;
    }

    public void setFromChatRecord(boolean fromChatRecord) {
        this.fromChatRecord = fromChatRecord;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    /**
     * Not consulted by SNSSearchBeanCompareImpl, which reads only sortPriority and lastMsgTime.
     */
    public int getUserCategory() {
        return userCategory;
    }

    public void setUserCategory(int userCategory) {
        this.userCategory = userCategory;
    }
}
