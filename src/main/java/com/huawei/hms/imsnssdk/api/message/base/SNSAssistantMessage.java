/*
 * Carries assistant content and an extra string as a message tagged ASSISTANT. Both strings cross
 * processes as a Parcel, placed after the base message fields.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines SNS Assistant Message class
 */
public class SNSAssistantMessage extends SNSMessageBase {
    private String assistantContent;
    private String assistantExtra;

    public SNSAssistantMessage() {
        super();
        // Tags the message as an assistant message; content and extra stay null until their
        // setters are called.
        this.setMessageType(SNSMessageBase.MessageType.ASSISTANT);
    }

    protected SNSAssistantMessage(Parcel in) {
        // Reads content before extra after the base fields, mirroring writeToParcel; a mismatch
        // would swap the two strings.
        super(in);
        this.assistantContent = in.readString();
        this.assistantExtra = in.readString();
    }

    public static final Parcelable.Creator<SNSAssistantMessage> CREATOR = new Parcelable.Creator<SNSAssistantMessage>() {
        @Override
        public SNSAssistantMessage createFromParcel(Parcel in) {
            return new SNSAssistantMessage(in);
        }

        @Override
        public SNSAssistantMessage[] newArray(int size) {
            return new SNSAssistantMessage[size];
        }
    };

    /**
     *
     * @param assistantContent The assistantContent of message
     */
    public void setAssistantContent(String assistantContent) {
        this.assistantContent = assistantContent;
    }

    /**
     *
     * @param assistantExtra The assistantExtra of message
     */
    public void setAssistantExtra(String assistantExtra) {
        this.assistantExtra = assistantExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets assistant content of message
     *
     */
    public String getAssistantContent() {
        return assistantContent;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first because the Parcel constructor reads them through super(in) before
        // the two assistant strings.
        super.writeToParcel(dest,flags);
        dest.writeString(this.assistantContent);
        dest.writeString(this.assistantExtra);
    }
}
