/*
 * Wraps a single free-form customData string in a message tagged LIVECONTROL_CUSTOM and sends it
 * through a Parcel after the SNSMessageBase fields.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

public class SNSLivecontrolCostomMessage extends SNSMessageBase {
    public static final Creator<SNSLivecontrolCostomMessage> CREATOR =
            new Parcelable.Creator<SNSLivecontrolCostomMessage>() {
                @Override
                public SNSLivecontrolCostomMessage createFromParcel(Parcel source) {
                    return new SNSLivecontrolCostomMessage(source);
                }

                @Override
                public SNSLivecontrolCostomMessage[] newArray(int size) {
                    return new SNSLivecontrolCostomMessage[size];
                }
            };

    private String customData;

    /**
     * Only this constructor sets the LIVECONTROL_CUSTOM type; the Parcel constructor takes the
     * type from the parent's parcel data.
     */
    public SNSLivecontrolCostomMessage() {
        setMessageType(MessageType.LIVECONTROL_CUSTOM);
    }

    /**
     * Reads customData right after the parent's fields, matching writeToParcel.
     */
    protected SNSLivecontrolCostomMessage(Parcel in) {
        super(in);
        customData = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(customData);
    }

    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }
}
