/*
 * Carries a screen share's settings across processes as a Parcel: writeToParcel writes each field
 * in a fixed order, and the Parcel constructor reads them back in that same order, with CREATOR as
 * the entry Android uses to rebuild the object. Booleans travel as ints, 1 for true and 0 for
 * false, and writeString and readString carry null strings through unchanged.
 */
package com.huawei.cloudservice.mediasdk.capability.screenshare;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What a screen share session needs: the media provider's app, channel and tokens, the encryption
 * settings, the capture size and the floating view. It crosses to the share service process
 * through IScreenShareService, so it is Parcelable.
 */
public class ScreenShareParam implements Parcelable {
    /**
     * Android looks up this field by the exact name CREATOR when unparceling, so renaming it stops
     * the object from being read back.
     */
    public static final Creator<ScreenShareParam> CREATOR = new Creator<ScreenShareParam>() {
        @Override
        public ScreenShareParam createFromParcel(Parcel source) {
            return new ScreenShareParam(source);
        }

        @Override
        public ScreenShareParam[] newArray(int size) {
            return new ScreenShareParam[size];
        }
    };

    public String siteId;

    public String providerAppId;

    public String channelId;

    public String providerToken;

    public String token;

    public String userId;

    public String encryptionMode;

    public String encryptSecret;

    public boolean mediaDataEncrypt;

    public int width;

    public int height;

    public boolean autoToHome;

    public String floatViewParam;

    public boolean optionEnabled;

    public String extraInfo;

    public String extraConfig;

    /**
     * The media provider the share runs on, as the share manager chose the service.
     */
    public int providerType;

    /**
     * Leaves strings null, numbers 0 and booleans false until the caller fills them.
     */
    public ScreenShareParam() {
    }

    /**
     * Must read in exactly the order writeToParcel writes; a field added at one position in only
     * one of the two shifts every later field into the wrong slot.
     */
    protected ScreenShareParam(Parcel in) {
        siteId = in.readString();
        providerAppId = in.readString();
        channelId = in.readString();
        providerToken = in.readString();
        token = in.readString();
        userId = in.readString();
        encryptionMode = in.readString();
        encryptSecret = in.readString();
        // Any nonzero int reads as true, so the 1 written for true comes back as true.
        mediaDataEncrypt = in.readInt() != 0;
        width = in.readInt();
        height = in.readInt();
        autoToHome = in.readInt() != 0;
        floatViewParam = in.readString();
        optionEnabled = in.readInt() != 0;
        extraInfo = in.readString();
        extraConfig = in.readString();
        // providerType is last on both sides, read right after extraConfig.
        providerType = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(siteId);
        dest.writeString(providerAppId);
        dest.writeString(channelId);
        dest.writeString(providerToken);
        dest.writeString(token);
        dest.writeString(userId);
        dest.writeString(encryptionMode);
        dest.writeString(encryptSecret);
        dest.writeInt(mediaDataEncrypt ? 1 : 0);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(autoToHome ? 1 : 0);
        dest.writeString(floatViewParam);
        dest.writeInt(optionEnabled ? 1 : 0);
        dest.writeString(extraInfo);
        dest.writeString(extraConfig);
        dest.writeInt(providerType);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries no file descriptors.
        return 0;
    }
}
