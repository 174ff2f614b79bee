/*
 * Pairs a sequence id with a server message id and the message content. Only messageId and content
 * pass through the parcel, so an instance rebuilt by CREATOR has a null sequenceId. messageId
 * starts at Long.MAX_VALUE, but both constructors overwrite it.
 */
package com.huawei.sns.model.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ChatSeqMessage implements Parcelable {


    private Long sequenceId;
    private String content;
    private long messageId = Long.MAX_VALUE;

    public ChatSeqMessage(Long cSequenceId, long sMessageId, String sContent) {
        new ArrayList<>();
        sequenceId = cSequenceId;
        messageId = sMessageId;
        content = sContent;
    }

    /**
     * Reads messageId and then content, the order writeToParcel uses; sequenceId is not in the
     * stream and stays null.
     */
    protected ChatSeqMessage(Parcel in) {
        new ArrayList<>();
        messageId = in.readLong();
        content = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(messageId);
        dest.writeString(content);
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatSeqMessage> CREATOR = new Creator<ChatSeqMessage>() {
        @Override
        public ChatSeqMessage createFromParcel(Parcel in) {
            return new ChatSeqMessage(in);
        }

        @Override
        public ChatSeqMessage[] newArray(int size) {
            return new ChatSeqMessage[size];
        }
    };

    public Long getSequenceId() {
        return sequenceId;
    }

    public String getContent() {
        return content;
    }
}
