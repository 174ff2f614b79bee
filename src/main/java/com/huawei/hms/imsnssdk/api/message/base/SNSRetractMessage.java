/*
 * Retract-kind message: the constructor fixes MessageType.RETRACT, and two strings are carried on
 * top of the base fields. writeToParcel appends retractedId and then retractReason after the base
 * layout, and the Parcel constructor reads them back in the same order after super(in). Android
 * uses CREATOR to rebuild an instance from a Parcel.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;

/**
 * Message for retract
 */
public class SNSRetractMessage extends SNSMessageBase {

    // message id of being retracted.
    private String retractedId;
    private String retractReason;

    public SNSRetractMessage() { setMessageType(MessageType.RETRACT); }

    public String getRetractedId() {
        return retractedId;
    }

    public void setRetractedId(String retractedId) { this.retractedId = retractedId; }

    public String getRetractReason() {
        return retractReason;
    }

    public void setRetractReason(String retractReason) {this.retractReason = retractReason;}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(retractedId);
        dest.writeString(retractReason);
    }

    /**
     * super(in) must run first so that the read position sits past every base field before the two
     * strings are read.
     */
    protected SNSRetractMessage(Parcel in) {
        super(in);
        this.retractedId = in.readString();
        this.retractReason = in.readString();
    }

    public static final Creator<SNSRetractMessage> CREATOR = new Creator<SNSRetractMessage>() {
        @Override
        public SNSRetractMessage createFromParcel(Parcel source) {
            return new SNSRetractMessage(source);
        }

        @Override
        public SNSRetractMessage[] newArray(int size) {
            return new SNSRetractMessage[size];
        }
    };
}
