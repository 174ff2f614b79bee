/*
 * Contact-card message of kind VCARD carrying name, phone and email strings beyond the base
 * fields. writeToParcel appends them in that order after the base layout, the Parcel constructor
 * reads them back in the same order after super(in), and CREATOR rebuilds instances from a Parcel.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

public class SNSVCardMessage extends SNSMessageBase {

    private String name;

    private String phone;

    private String email;

    public SNSVCardMessage() {
        setMessageType(MessageType.VCARD);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.email);
    }

    /**
     * The three reads must stay in name, phone, email order. Because all three are strings, a
     * mismatch would not raise an error; it would silently put values into the wrong fields.
     */
    protected SNSVCardMessage(Parcel in) {
        super(in);
        this.name = in.readString();
        this.phone = in.readString();
        this.email = in.readString();
    }

    public static final Parcelable.Creator<SNSVCardMessage>
            CREATOR = new Parcelable.Creator<SNSVCardMessage>() {
        public SNSVCardMessage createFromParcel(Parcel source) {
            return new SNSVCardMessage(source);
        }

        public SNSVCardMessage[] newArray(int size) {
            return new SNSVCardMessage[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
