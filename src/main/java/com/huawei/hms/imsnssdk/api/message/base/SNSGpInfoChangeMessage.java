/*
 * Holds a group-information change event (new name, intro, notice, avatar, operator and an
 * operation type) as a message that can be sent through an Android Parcel. The no-arg constructor
 * tags the message as GP_INFO_CHANGE, and the setters fill in the fields. The Parcel constructor
 * must read the fields in exactly the order writeToParcel writes them, each after the
 * SNSMessageBase fields. The nested GroupInfoOpType enum turns the numeric operation code into a
 * type, both when it is parsed from a string and when it is read back from a Parcel.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;

public class SNSGpInfoChangeMessage extends SNSMessageBase {
    /**
     * Rebuilds instances from a Parcel through the protected Parcel constructor, so a round trip
     * goes writeToParcel, then createFromParcel.
     */
    public static final Creator<SNSGpInfoChangeMessage> CREATOR = new Parcelable.Creator<SNSGpInfoChangeMessage>() {
        @Override
        public SNSGpInfoChangeMessage createFromParcel(Parcel source) {
            return new SNSGpInfoChangeMessage(source);
        }

        @Override
        public SNSGpInfoChangeMessage[] newArray(int size) {
            return new SNSGpInfoChangeMessage[size];
        }
    };

    private long time;

    private String groupId2;

    @Deprecated
    private long oldVersion;

    private String operator;

    @Deprecated
    private long newVersion;

    private String newName;

    private String newIntro;

    private String newNotice;

    private String newAvatar;

    private String extra6;

    private String operatorId;

    /**
     * Stays null when the code string could not be parsed or matched no enum constant, and null
     * survives a Parcel round trip through its presence byte.
     */
    private GroupInfoOpType opType;

    private String appId2;

    private String pictureUrl;

    private String attachment2;

    /**
     * Boxed so that "no code" (null) can be told apart from 0; in the Parcel a presence byte comes
     * before it.
     */
    private Integer extraCode;

    private int status2;

    public SNSGpInfoChangeMessage() {
        setMessageType(MessageType.GP_INFO_CHANGE);
    }

    /**
     * Reads in the same order writeToParcel writes, starting with the parent's fields; reordering
     * or adding a field on only one side shifts every later read.
     */
    protected SNSGpInfoChangeMessage(Parcel in) {
        super(in);
        time = in.readLong();
        groupId2 = in.readString();
        oldVersion = in.readLong();
        operator = in.readString();
        newVersion = in.readLong();
        newName = in.readString();
        newIntro = in.readString();
        newNotice = in.readString();
        newAvatar = in.readString();
        extra6 = in.readString();
        operatorId = in.readString();
        appId2 = in.readString();
        pictureUrl = in.readString();
        attachment2 = in.readString();
        status2 = in.readInt();

        // A 0 byte means the writer had null and wrote no int, so nothing more may be read for
        // this field.
        if (in.readByte() == 0) {
            extraCode = null;
        } else {
            extraCode = in.readInt();
        }

        if (in.readByte() == 0) {
            opType = null;
        } else {
            // A code with no matching constant gives null from the SparseArray, so an unknown code
            // read from a Parcel becomes a null opType.
            opType = GroupInfoOpType.typeMap.get(in.readInt());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(time);
        dest.writeString(groupId2);
        dest.writeLong(oldVersion);
        dest.writeString(operator);
        dest.writeLong(newVersion);
        dest.writeString(newName);
        dest.writeString(newIntro);
        dest.writeString(newNotice);
        dest.writeString(newAvatar);
        dest.writeString(extra6);
        dest.writeString(operatorId);
        dest.writeString(appId2);
        dest.writeString(pictureUrl);
        dest.writeString(attachment2);
        dest.writeInt(status2);

        // Writes a presence flag first; for example, extraCode 7 is written as byte 1 then int 7,
        // and null as byte 0 alone.
        if (extraCode == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(extraCode);
        }

        if (opType == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // Writes the enum's numeric code, not its ordinal or name, so the reader can look it
            // up in typeMap.
            dest.writeInt(opType.toInt());
        }
    }

    public String getGroupId2() {
        return groupId2;
    }

    public void setNewAvatar(String newAvatar) {
        this.newAvatar = newAvatar;
    }

    @Deprecated
    public void setNewVersion(long newVersion) {
        this.newVersion = newVersion;
    }

    public void setNewNotice(String newNotice) {
        this.newNotice = newNotice;
    }

    public void setAttachment(String attachment) {
        this.attachment2 = attachment;
    }

    /**
     * The group's open-operation type, which GroupInfoChangeMessage stores here. It is the change
     * type code that GroupChatChangeHelper branches on ("0", "1", "5" ...).
     */
    public String getAttachment() {
        return attachment2;
    }

    public void setNewName(String newName) {
        this.newName = newName;
    }

    /**
     * Uses no handler, so a string that is not a number only leaves opType null and reports
     * nothing.
     */
    public void setOpType(String opTypeStr) {
        this.opType = GroupInfoOpType.valueOfStr(opTypeStr, null);
    }

    /**
     * With a handler, a string that is not a number is also reported through HianalyticsHelper
     * with the handler's account info before opType becomes null.
     */
    public void setOpType(String opTypeStr, ModuleHandler handler) {
        this.opType = GroupInfoOpType.valueOfStr(opTypeStr, handler);
    }

    @Deprecated
    public void setOldVersion(long oldVersion) {
        this.oldVersion = oldVersion;
    }

    public void setStatus(int status) {
        this.status2 = status;
    }

    @Deprecated
    public void setTime(long time) {
        this.time = time;
    }

    public String getNewAvatar() {
        return newAvatar;
    }

    @Deprecated
    public long getTime() {
        return time;
    }

    public String getNewNotice() {
        return newNotice;
    }

    @Deprecated
    public long getNewVersion() {
        return newVersion;
    }

    public String getNewName() {
        return newName;
    }

    public GroupInfoOpType getOpType() {
        return opType;
    }

    @Deprecated
    public long getOldVersion() {
        return oldVersion;
    }

    public String getOperator() {
        return operator;
    }

    /**
     * Reads and writes the field extra6 despite the accessor name.
     */
    public String getExtra5() {
        return extra6;
    }

    public void setExtra5(String extra5) {
        this.extra6 = extra5;
    }

    public void setOperatorId(String operatorId) {
        this.operatorId = operatorId;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setAppId(String appId) {
        this.appId2 = appId;
    }

    public void setGroupId(String groupId) {
        this.groupId2 = groupId;
    }

    public Integer getExtraCode() {
        return extraCode;
    }

    public void setExtraCode(Integer extraCode) {
        this.extraCode = extraCode;
    }

    public void setNewIntro(String newIntro) {
        this.newIntro = newIntro;
    }

    public String getNewIntro() {
        return newIntro;
    }

    /**
     * Each constant carries a fixed numeric code (0 to 5); that code is what goes into the Parcel
     * and what valueOfStr parses.
     */
    public enum GroupInfoOpType {
        CreateGroup(0),
        DissolveGroup(1),
        ModifyGroupInfo(2),
        GroupTransfer(3),
        MuteGroup(4),
        GroupInvitationApproval(5);

        /**
         * Maps each numeric code back to its constant; the static block fills it once, when the
         * class is first initialized.
         */
        private static SparseArray<GroupInfoOpType> typeMap = new SparseArray<GroupInfoOpType>();

        static {
            for (GroupInfoOpType type : GroupInfoOpType.values()) {
                typeMap.put(type.toInt(), type);
            }
        }

        private final int mValue;

        GroupInfoOpType(int value) {
            this.mValue = value;
        }

        /**
         * Parses the decimal code and looks it up: "2" gives ModifyGroupInfo, "9" gives null
         * because no constant has code 9, and "abc" or null makes parseInt throw, which returns
         * null after an optional report.
         */
        public static GroupInfoOpType valueOfStr(String opTypeStr, ModuleHandler handler) {
            // The 0 default is never looked up on failure, because the catch block returns first.
            int opTypeInt = 0;
            try {
                opTypeInt = Integer.parseInt(opTypeStr);
            } catch (NumberFormatException e) {
                // Callers may pass no handler; report only when one is given.
                if (handler != null) {
                    HianalyticsHelper.getInstance()
                            .reportCrash(e, HianalyticsHelper.TraceCrashType.NumberFormatException,
                                    handler.getAccountInfo());
                }
                return null;
            }
            return typeMap.get(opTypeInt);
        }

        public int toInt() {
            return mValue;
        }
    }
}
