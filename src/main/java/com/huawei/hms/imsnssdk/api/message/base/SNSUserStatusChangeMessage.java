/*
 * Deprecated message of kind USER_STATUS_CHANGE carrying a user id and a status description beyond
 * the base fields. writeToParcel appends userId and then statusDesc after the base layout. The
 * Parcel constructor reads them back in that order after super(in), and CREATOR rebuilds instances
 * from a Parcel.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class SNSUserStatusChangeMessage extends SNSMessageBase {
    private String userId;

    private String statusDesc;

    public SNSUserStatusChangeMessage() {
        setMessageType(MessageType.USER_STATUS_CHANGE);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.userId);
        dest.writeString(this.statusDesc);
    }

    /**
     * userId is read before statusDesc to mirror the write order. Both values are strings, so
     * swapping the order on one side would not fail; it would silently exchange the two values.
     */
    protected SNSUserStatusChangeMessage(Parcel in) {
        super(in);
        this.userId = in.readString();
        this.statusDesc = in.readString();
    }

    public static final Parcelable.Creator<SNSUserStatusChangeMessage>
            CREATOR = new Parcelable.Creator<SNSUserStatusChangeMessage>() {
        public SNSUserStatusChangeMessage createFromParcel(Parcel source) {
            return new SNSUserStatusChangeMessage(source);
        }

        public SNSUserStatusChangeMessage[] newArray(int size) {
            return new SNSUserStatusChangeMessage[size];
        }
    };

}
