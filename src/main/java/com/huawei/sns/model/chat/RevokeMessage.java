/*
 * Records a withdrawn message: its id, when it was sent, when it was withdrawn and who withdrew
 * it. The fields are plain getters and setters. The parcel carries all four in a fixed order that
 * writeToParcel and the protected Parcel constructor share.
 */
package com.huawei.sns.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

public class RevokeMessage implements Parcelable {
    /**
     * 撤销的消息ID
     */
    private String messageId;
    /**
     * 撤回的消息发送时间
     */
    private long sendTime;
    /**
     * 消息撤回时间
     */
    private long revokeTime;
    /**
     * 撤消操作者
     */
    private String operator;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public long getRevokeTime() {
        return revokeTime;
    }

    public void setRevokeTime(long rTime) {
        this.revokeTime = rTime;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public RevokeMessage() {
    }

    /**
     * Leaves revokeTime at 0 and operator null until their setters are called.
     */
    public RevokeMessage(String messageId, long sendTime) {
        this.messageId = messageId;
        this.sendTime = sendTime;
    }

    /**
     * Reads messageId, sendTime, revokeTime and operator, the same order writeToParcel writes.
     * Swapping the two longs would exchange the send and withdraw times without any error.
     */
    protected RevokeMessage(Parcel in) {
        messageId = in.readString();
        sendTime = in.readLong();
        revokeTime = in.readLong();
        operator = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<RevokeMessage> CREATOR = new Creator<RevokeMessage>() {
        @Override
        public RevokeMessage createFromParcel(Parcel in) {
            return new RevokeMessage(in);
        }

        @Override
        public RevokeMessage[] newArray(int size) {
            return new RevokeMessage[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeLong(sendTime);
        dest.writeLong(revokeTime);
        dest.writeString(operator);
    }
}
