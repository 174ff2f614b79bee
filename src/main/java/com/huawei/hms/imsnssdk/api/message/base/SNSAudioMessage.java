package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Define audio message
 */
public class SNSAudioMessage extends SNSFileMessage {
    private int duration; // The duration of audio
    /**
     * Sets the type to AUDIO after SNSFileMessage's constructor has set FILE, so the audio type
     * replaces it.
     */
    public SNSAudioMessage() {
        super();
        this.setMessageType(SNSMessageBase.MessageType.AUDIO);
    }

    protected SNSAudioMessage(Parcel in) {
        // The file fields come first through super(in). duration is the final int, matching
        // writeToParcel.
        super(in);
        duration = in.readInt();
    }

    public static final Parcelable.Creator<SNSAudioMessage> CREATOR = new Parcelable.Creator<SNSAudioMessage>() {
        @Override
        public SNSAudioMessage createFromParcel(Parcel in) {
            return new SNSAudioMessage(in);
        }

        @Override
        public SNSAudioMessage[] newArray(int size) {
            return new SNSAudioMessage[size];
        }
    };

    /**
     * Gets the duration of audio message
     *
     */
    public int getDuration() {
        return duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest,flags);
        // Must stay after the file fields written by super.writeToParcel.
        dest.writeInt(duration);
    }

    /**
     * Sets the duration of audio message
     *
     * @param duration The duration of audio message
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }
}
