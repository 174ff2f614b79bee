/*
 * Carries application-defined data and an extra string as a message tagged CUSTOMIZED. Both
 * strings cross processes as a Parcel, placed after the base message fields.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Defines Custom Message class
 */
public class SNSCustomMessage extends SNSMessageBase {
    private String customData;
    private String customExtra;

    public SNSCustomMessage() {
        super();
        // Tags the message as customized; customData and customExtra stay null until their setters
        // are called.
        this.setMessageType(SNSMessageBase.MessageType.CUSTOMIZED);
    }

    protected SNSCustomMessage(Parcel in) {
        // Reads data before extra after the base fields, mirroring writeToParcel; reversing either
        // side would swap the two strings.
        super(in);
        this.customData = in.readString();
        this.customExtra = in.readString();
    }

    public static final Parcelable.Creator<SNSCustomMessage> CREATOR = new Parcelable.Creator<SNSCustomMessage>() {
        @Override
        public SNSCustomMessage createFromParcel(Parcel in) {
            return new SNSCustomMessage(in);
        }

        @Override
        public SNSCustomMessage[] newArray(int size) {
            return new SNSCustomMessage[size];
        }
    };

    /**
     *
     * @param customData  The customData of message
     */
    public void setCustomData(String customData) {
        this.customData = customData;
    }


    /**
     *
     * @param customExtra  The customExtra of message
     */
    public void setCustomExtra(String customExtra) {
        this.customExtra = customExtra;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Gets  customData of message
     */
    public String getCustomData() {
        return this.customData;
    }

    /**
     * Gets  customExtra of message
     */
    public String getCustomExtra() {
        return this.customExtra;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so their position matches super(in) in the Parcel constructor,
        // which runs before the two custom strings are read.
        super.writeToParcel(dest, flags);
        dest.writeString(this.customData);
        dest.writeString(this.customExtra);
    }
}
