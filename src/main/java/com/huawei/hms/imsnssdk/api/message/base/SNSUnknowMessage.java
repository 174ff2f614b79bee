/*
 * Gives an unrecognised received message a concrete type. Only the no-argument constructor sets
 * the type to UNKNOW. The parcel constructor sets nothing itself and leaves every field to
 * SNSMessageBase.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A received message whose content type this SDK does not know: only the common fields.
 */
public class SNSUnknowMessage extends SNSMessageBase {
    public SNSUnknowMessage() {
        setMessageType(MessageType.UNKNOW);
    }

    protected SNSUnknowMessage(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable factory: createFromParcel goes through the protected parcel constructor, and
     * newArray returns the typed array Android requires.
     */
    public static final Parcelable.Creator<SNSUnknowMessage> CREATOR = new Parcelable.Creator<SNSUnknowMessage>() {
        public SNSUnknowMessage createFromParcel(Parcel source) {
            return new SNSUnknowMessage(source);
        }

        public SNSUnknowMessage[] newArray(int size) {
            return new SNSUnknowMessage[size];
        }
    };
}
