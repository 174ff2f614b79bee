/*
 * Video-kind message built on SNSFileMessage that adds a path string and an integer duration. Its
 * constructor sets MessageType.VIDEO after the parent constructor has run, so VIDEO ends up as the
 * kind even if the parent set another. Flattening writes the parent's layout first and then the
 * two fields, and the Parcel constructor reads them in that order after super(in).
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

public class SNSVideoMessage extends SNSFileMessage {
    private String videoPath;
    private int duration;

    public SNSVideoMessage() {
        setMessageType(MessageType.VIDEO);
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);

        dest.writeString(this.videoPath);
        dest.writeInt(this.duration);
    }

    protected SNSVideoMessage(Parcel in) {
        super(in);

        // The path is read before the duration, matching the writer. The duration is written with
        // writeInt, so it must be read with readInt.
        this.videoPath = in.readString();
        this.duration = in.readInt();
    }

    public static final Parcelable.Creator<SNSVideoMessage> CREATOR = new Parcelable.Creator<SNSVideoMessage>() {
        public SNSVideoMessage createFromParcel(Parcel source) {
            return new SNSVideoMessage(source);
        }

        public SNSVideoMessage[] newArray(int size) {
            return new SNSVideoMessage[size];
        }
    };
}
