/*
 * Holds a group-member change event (member account, name, avatar, intro, status, the operator and
 * a numeric change type) as a message that can be sent through an Android Parcel. The no-arg
 * constructor tags it as GP_MEM_CHANGE. The setChangeType overloads turn a string into the int
 * change type through parseChangeType. The Parcel constructor and writeToParcel must keep the same
 * field order after the SNSMessageBase fields.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;

import java.util.List;

public class SNSGpMemChangeMessage extends SNSMessageBase {
    public static final Creator<SNSGpMemChangeMessage> CREATOR = new Parcelable.Creator<SNSGpMemChangeMessage>() {
        @Override
        public SNSGpMemChangeMessage createFromParcel(Parcel source) {
            return new SNSGpMemChangeMessage(source);
        }

        @Override
        public SNSGpMemChangeMessage[] newArray(int size) {
            return new SNSGpMemChangeMessage[size];
        }
    };

    @Deprecated
    private long time;

    private String memberAccount;

    /**
     * Holds -1 when the string given to setChangeType could not be parsed as an int.
     */
    private int changeType;

    private String version3;

    @Deprecated
    private long oldTime;

    private String operatorId;

    private String groupId3;

    private String memberName;

    private String memberAvatar;

    private int memberStatus;

    private String memberIntro;

    /**
     * Only set in memory through setMembers; it is neither written to nor read from the Parcel, so
     * an instance rebuilt from a Parcel has null members.
     */
    private List<MessageRecord> members;

    public SNSGpMemChangeMessage() {
        setMessageType(MessageType.GP_MEM_CHANGE);
    }

    /**
     * Reads in the same order as writeToParcel, starting with groupId3 and not with the deprecated
     * time field.
     */
    protected SNSGpMemChangeMessage(Parcel in) {
        super(in);
        groupId3 = in.readString();
        time = in.readLong();
        operatorId = in.readString();
        version3 = in.readString();
        changeType = in.readInt();
        memberAccount = in.readString();
        oldTime = in.readLong();
        memberName = in.readString();
        memberAvatar = in.readString();
        memberIntro = in.readString();
        memberStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the parsed int, or -1 when parsing fails; for example "3" gives 3, while "x" or null
     * gives -1 and, if a handler is given, sends a NumberFormatException report with the handler's
     * account info.
     */
    private int parseChangeType(String changeTypeStr, ModuleHandler handler) {
        int changeTypeInt = -1;
        try {
            changeTypeInt = Integer.parseInt(changeTypeStr);
        } catch (NumberFormatException e) {
            // Callers may pass no handler; report only when one is given.
            if (handler != null) {
                HianalyticsHelper.getInstance()
                        .reportCrash(e, HianalyticsHelper.TraceCrashType.NumberFormatException,
                                handler.getAccountInfo());
            }
        }
        return changeTypeInt;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public void setMembers(List<MessageRecord> members) {
        this.members = members;
    }

    public void setMemberAvatar(String memberAvatar) {
        this.memberAvatar = memberAvatar;
    }

    public void setMemberIntro(String memberIntro) {
        this.memberIntro = memberIntro;
    }

    /**
     * The group's open-operation type, which GroupMemberChangeConverter stores here.
     */
    public String getMemberIntro() {
        return memberIntro;
    }

    public void setMemberStatus(int memberStatus) {
        this.memberStatus = memberStatus;
    }

    /**
     * Passes no handler, so bad input only yields -1 without a report.
     */
    public void setChangeType(String changeType) {
        this.changeType = parseChangeType(changeType, null);
    }

    public void setChangeType(String changeType, ModuleHandler handler) {
        this.changeType = parseChangeType(changeType, handler);
    }

    public void setMemberAccount(String memberAccount) {
        this.memberAccount = memberAccount;
    }

    @Deprecated
    public void setOldTime(long oldTime) {
        this.oldTime = oldTime;
    }

    public void setVersion(String version) {
        this.version3 = version;
    }

    public void setGroupId3(String groupId3) {
        this.groupId3 = groupId3;
    }

    @Deprecated
    public void setTime(long time) {
        this.time = time;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public List<MessageRecord> getMembers() {
        return members;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public int getChangeType() {
        return changeType;
    }

    public String getMemberAccount() {
        return memberAccount;
    }

    @Deprecated
    public long getOldTime() {
        return oldTime;
    }

    @Deprecated
    public long getTime() {
        return time;
    }

    public String getGroupId3() {
        return groupId3;
    }

    /**
     * Shows only the version string, for example "version:12", and no member data.
     */
    @Override
    public String toString() {
        return "version:" + version3;
    }

    /**
     * The order here must match the Parcel constructor field for field, after the parent's data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(groupId3);
        dest.writeLong(time);
        dest.writeString(operatorId);
        dest.writeString(version3);
        dest.writeInt(changeType);
        dest.writeString(memberAccount);
        dest.writeLong(oldTime);
        dest.writeString(memberName);
        dest.writeString(memberAvatar);
        dest.writeString(memberIntro);
        dest.writeInt(memberStatus);
    }
}
