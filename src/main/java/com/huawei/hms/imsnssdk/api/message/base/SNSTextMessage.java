/*
 * Text-kind message: the constructor fixes MessageType.TEXT, and one text string is carried beyond
 * the base fields. Flattening writes the base layout and then the text, the Parcel constructor
 * reads them in that order, and CREATOR rebuilds instances from a Parcel.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

public class SNSTextMessage extends SNSMessageBase {
    private String text;

    public SNSTextMessage() {
        setMessageType(MessageType.TEXT);
    }

    /**
     * This text is kept apart from the base content and body fields, and setText leaves those
     * fields unchanged.
     */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
    }

    protected SNSTextMessage(Parcel in) {
        super(in);
        this.text = in.readString();
    }

    public static final Parcelable.Creator<SNSTextMessage> CREATOR = new Parcelable.Creator<SNSTextMessage>() {
        public SNSTextMessage createFromParcel(Parcel source) {
            return new SNSTextMessage(source);
        }

        public SNSTextMessage[] newArray(int size) {
            return new SNSTextMessage[size];
        }
    };
}
