/*
 * Adds a thumbnail, a preview URL and an optional "original" flag to a file message, and marks it
 * as IMAGE. Both Parcel paths let SNSFileMessage handle its fields first, then handle the flag
 * byte and the two strings in the same order.
 */
package com.huawei.hms.imsnssdk.api.message.base;

import android.os.Parcel;
import android.os.Parcelable;

public class SNSImageMessage extends SNSFileMessage {
    public static final Creator<SNSImageMessage> CREATOR = new Parcelable.Creator<SNSImageMessage>() {
        @Override
        public SNSImageMessage createFromParcel(Parcel source) {
            return new SNSImageMessage(source);
        }

        @Override
        public SNSImageMessage[] newArray(int size) {
            return new SNSImageMessage[size];
        }
    };

    private String thumbnail;

    private String previewUrl2;

    /**
     * Tri-state: true, false, or null for unknown; it starts as false.
     */
    private Boolean original = false;

    public SNSImageMessage() {
        super();
        setMessageType(MessageType.IMAGE);
    }

    protected SNSImageMessage(Parcel in) {
        super(in);
        // 0 = null, 1 = true, any other value = false
        byte tmpOriginal = in.readByte();
        original = tmpOriginal == 0 ? null : tmpOriginal == 1;
        thumbnail = in.readString();
        previewUrl2 = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Uses 0 for null, 1 for true and 2 for false, so that false can be told apart from null
        // when the Parcel constructor reads the byte back.
        dest.writeByte((byte) (original == null ? 0 : original ? 1 : 2));
        dest.writeString(thumbnail);
        dest.writeString(previewUrl2);
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public Boolean getOriginal() {
        return original;
    }

    public String getPreviewUrl2() {
        return this.previewUrl2;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setPreviewUrl2(String previewUrl2) {
        this.previewUrl2 = previewUrl2;
    }

    public void setOriginal(Boolean original) {
        this.original = original;
    }
}
