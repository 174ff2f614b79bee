/*
 * Holds live-control fields (command, live, room, user and stream ids, push URL, control data and
 * an enabled flag) on top of SNSMessageBase, and can be sent through a Parcel. The class declares
 * only the protected Parcel constructor, so the message type and base fields come from the parcel
 * data that the parent reads.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

@Deprecated
public class SNSLiveControlMessage extends SNSMessageBase {
    public static final Creator<SNSLiveControlMessage> CREATOR = new Parcelable.Creator<SNSLiveControlMessage>() {
        @Override
        public SNSLiveControlMessage createFromParcel(Parcel source) {
            return new SNSLiveControlMessage(source);
        }

        @Override
        public SNSLiveControlMessage[] newArray(int size) {
            return new SNSLiveControlMessage[size];
        }
    };

    private String command;

    private String liveId;

    private String roomId;

    private String userId;

    private String pushUrl;

    private String streamId;

    private String controlData;

    private boolean enabled;

    /**
     * Reads the strings in the order writeToParcel writes them; enabled is a byte where any
     * non-zero value means true.
     */
    protected SNSLiveControlMessage(Parcel in) {
        super(in);
        command = in.readString();
        liveId = in.readString();
        roomId = in.readString();
        userId = in.readString();
        pushUrl = in.readString();
        streamId = in.readString();
        controlData = in.readString();
        enabled = in.readByte() != 0;
    }

    @Override
    public String getFromUser() {
        // Uses liveId as the sender only when the base sender is null; an empty base sender is
        // still returned as is.
        return super.getFromUser() == null ? liveId : super.getFromUser();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.command);
        dest.writeString(this.liveId);
        dest.writeString(this.roomId);
        dest.writeString(this.userId);
        dest.writeString(this.pushUrl);
        dest.writeString(this.streamId);
        dest.writeString(this.controlData);
        // Writes 1 for true and 0 for false, which the constructor reads back as != 0.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }
}
