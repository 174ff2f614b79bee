/*
 * Carries a message list, a pre-read flag and a conversation id through a Parcel. The Parcel
 * constructor reads the fields in exactly the order that writeToParcel writes them, so the two
 * must change together. The getters and setters hand over the list object itself.
 */
package com.huawei.sns.logic.chat.task;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.im.api.internal.message.MessageItem;

import java.util.ArrayList;

/**
 * A page of a conversation's messages read ahead of display, with whether more may be read ahead.
 * It travels to the chat screen in a message bundle.
 */
public class ChatMessage implements Parcelable {
    public static final Parcelable.Creator<ChatMessage> CREATOR = new Parcelable.Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel in) {
            return new ChatMessage(in);
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    private ArrayList<MessageItem> messageList;

    private boolean canPreRead;

    private long conversationId;

    public ChatMessage() {
    }

    protected ChatMessage(Parcel in) {
        // writeTypedList marks a null list with -1, and createTypedArrayList then gives null, so a
        // null list stays null. Each item is rebuilt through MessageItem.CREATOR.
        messageList = in.createTypedArrayList(MessageItem.CREATOR);
        // The flag travels as an int, and true is written as 1. Any nonzero value reads back as
        // true.
        canPreRead = in.readInt() != 0;
        conversationId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(messageList);
        dest.writeInt(canPreRead ? 1 : 0);
        dest.writeLong(conversationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ArrayList<MessageItem> getMessageList() {
        return messageList;
    }

    public void setMessageList(ArrayList<MessageItem> messageList) {
        this.messageList = messageList;
    }

    public boolean isCanPreRead() {
        return canPreRead;
    }

    public void setCanPreRead(boolean canPreRead) {
        this.canPreRead = canPreRead;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }
}
