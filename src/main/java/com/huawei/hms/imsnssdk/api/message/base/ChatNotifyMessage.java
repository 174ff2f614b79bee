/*
 * Carries a chat notification as a message tagged CHAT_NOTIFY. It adds one integer notify type to
 * the base message fields. It crosses processes as a Parcel, with that value placed after the base
 * fields.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines ChatNotifyMessage class
 */
public class ChatNotifyMessage extends SNSMessageBase {
    private int notifyType;

    public ChatNotifyMessage() {
        super();
        // Tags the message as a chat notification; notifyType stays 0 until setNotifyType is
        // called.
        this.setMessageType(SNSMessageBase.MessageType.CHAT_NOTIFY);
    }

    protected ChatNotifyMessage(Parcel in) {
        super(in);
        // The notify type sits after the base fields in the Parcel, so it is read only once
        // super(in) has read them.
        this.notifyType = in.readInt();
    }

    public static final Parcelable.Creator<ChatNotifyMessage> CREATOR = new Parcelable.Creator<ChatNotifyMessage>() {
        @Override
        public ChatNotifyMessage createFromParcel(Parcel in) {
            return new ChatNotifyMessage(in);
        }

        @Override
        public ChatNotifyMessage[] newArray(int size) {
            return new ChatNotifyMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Must stay after super.writeToParcel so its position matches the read in the Parcel
        // constructor.
        dest.writeInt(this.notifyType);
    }

    /**
     *
     * @param notifyType The notify type of chat message
     */
    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }
}
