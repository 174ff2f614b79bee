/*
 * Carries a CDN push URL and its HwLiveTranscoding mix settings across Android Parcel boundaries.
 * writeToParcel writes the fields in a fixed order and the Parcel constructor reads them back in
 * the same order. Each optional image is preceded by a 1 or 0 presence flag, and the user list by
 * its count. The two enums travel as ints through getValue and valueOf.
 */
package com.huawei.cloudservice.mediasdk.livecast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLiveTranscoding;
import com.huawei.cloudservice.mediasdk.capability.entry.TranscodingImage;

public class LiveCastCdnParam implements Parcelable {

    /**
     * Caps how many users the Parcel constructor reads; with a stored count of 350, only the first
     * 300 are read and added.
     */
    private static final int MAX_USER = 300;

    /**
     * cdn 推流的URL
     */
    public String pushUrl;

    /**
     * cdn推流时的合流参数
     */
    public HwLiveTranscoding param;

    public LiveCastCdnParam() {
    }

    /**
     * Parcel values carry no names, so reordering a read here or a write in writeToParcel
     * misaligns every later field. param is always created fresh here, so a deserialized object
     * never has a null param.
     */
    protected LiveCastCdnParam(Parcel in) {
        pushUrl = in.readString();
        param = new HwLiveTranscoding();
        param.audioBitrate = in.readInt();
        param.audioChannels = in.readInt();
        int audioRate = in.readInt();

        // Turns the int written by AudioSampleRateType.getValue back into the enum; the video
        // profile below uses the same pairing.
        param.audioSampleRate = HwLiveTranscoding.AudioSampleRateType.valueOf(audioRate);
        param.audioProfile = in.readString();
        param.videoBitrate = in.readInt();

        int videoProfile = in.readInt();
        param.videoProfile = HwLiveTranscoding.VideoCodecProfileType.valueOf(videoProfile);
        param.videoFrameRate = in.readInt();
        param.videoGop = in.readInt();
        param.width = in.readInt();
        param.height = in.readInt();
        param.transcodeUrl = in.readString();
        // Booleans travel as a byte written as 1 or 0, and any nonzero byte reads as true.
        param.lowLatency = in.readByte() != 0;
        param.extraInfo = in.readString();
        param.layoutEnabled = in.readByte() != 0;
        // A flag of 1 means a watermark follows. Any other value leaves watermark null and reads
        // nothing for it.
        int tag = in.readInt();
        if (tag == 1) {
            param.watermark = new TranscodingImage();
            // Image fields come in the order height, url, x, y, width, matching the writer.
            param.watermark.height = in.readInt();
            param.watermark.url = in.readString();
            param.watermark.x = in.readInt();
            param.watermark.y = in.readInt();
            param.watermark.width = in.readInt();
        }
        tag = in.readInt();
        if (tag == 1) {
            param.backgroundImage = new TranscodingImage();
            param.backgroundImage.height = in.readInt();
            param.backgroundImage.url = in.readString();
            param.backgroundImage.x = in.readInt();
            param.backgroundImage.y = in.readInt();
            param.backgroundImage.width = in.readInt();
        }

        // A count of zero or below skips the loop and adds no users.
        int userCount = in.readInt();
        if (userCount > MAX_USER) {
            userCount = MAX_USER;
        }
        for (int i = 0; i < userCount; i++) {
            HwLiveTranscoding.TranscodingUser transcodingUser = new HwLiveTranscoding.TranscodingUser();
            transcodingUser.userId = in.readString();
            transcodingUser.desktop = in.readByte() != 0;
            transcodingUser.uid = in.readInt();
            transcodingUser.alpha = in.readFloat();
            transcodingUser.x = in.readInt();
            transcodingUser.y = in.readInt();
            transcodingUser.width = in.readInt();
            transcodingUser.height = in.readInt();
            transcodingUser.zOrder = in.readInt();
            transcodingUser.offsetX = in.readInt();
            transcodingUser.offsetY = in.readInt();
            param.addUser(transcodingUser);
        }
    }

    @Override
    public int describeContents() {
        // Returning 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * param must be non-null here. The no-arg constructor leaves it unset, so calling this before
     * assigning param throws NullPointerException.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushUrl);
        dest.writeInt(param.audioBitrate);
        dest.writeInt(param.audioChannels);
        dest.writeInt(HwLiveTranscoding.AudioSampleRateType.getValue(param.audioSampleRate));
        dest.writeString(param.audioProfile);

        dest.writeInt(param.videoBitrate);
        dest.writeInt(HwLiveTranscoding.VideoCodecProfileType.getValue(param.videoProfile));
        dest.writeInt(param.videoFrameRate);
        dest.writeInt(param.videoGop);
        dest.writeInt(param.width);
        dest.writeInt(param.height);
        dest.writeString(param.transcodeUrl);
        dest.writeByte((byte) (param.lowLatency ? 1 : 0));

        dest.writeString(param.extraInfo);
        dest.writeByte((byte) (param.layoutEnabled ? 1 : 0));
        // Writes 1 followed by the image fields, or only 0 when there is no image, matching the
        // flag check on read.
        if (this.param.watermark != null) {
            dest.writeInt(1);
            dest.writeInt(this.param.watermark.height);
            dest.writeString(this.param.watermark.url);
            dest.writeInt(this.param.watermark.x);
            dest.writeInt(this.param.watermark.y);
            dest.writeInt(this.param.watermark.width);
        } else {
            dest.writeInt(0);
        }
        if (this.param.backgroundImage != null) {
            dest.writeInt(1);
            dest.writeInt(this.param.backgroundImage.height);
            dest.writeString(this.param.backgroundImage.url);
            dest.writeInt(this.param.backgroundImage.x);
            dest.writeInt(this.param.backgroundImage.y);
            dest.writeInt(this.param.backgroundImage.width);
        } else {
            dest.writeInt(0);
        }
        // The reader expects exactly this many user records to follow, so getUserCount() must
        // equal the number of users that getUsers() yields.
        dest.writeInt(this.param.getUserCount());
        for (HwLiveTranscoding.TranscodingUser user : this.param.getUsers()) {
            dest.writeString(user.userId);
            dest.writeByte((byte) (user.desktop ? 1 : 0));
            dest.writeInt(user.uid);
            dest.writeFloat(user.alpha);
            dest.writeInt(user.x);
            dest.writeInt(user.y);
            dest.writeInt(user.width);
            dest.writeInt(user.height);
            dest.writeInt(user.zOrder);
            dest.writeInt(user.offsetX);
            dest.writeInt(user.offsetY);
        }
    }

    /**
     * Android uses this static CREATOR to rebuild instances. createFromParcel hands off to the
     * protected Parcel constructor, and newArray returns an array of nulls.
     */
    public static final Creator<LiveCastCdnParam> CREATOR =
        new Creator<LiveCastCdnParam>() {
            @Override
            public LiveCastCdnParam createFromParcel(Parcel in) {
                return new LiveCastCdnParam(in);
            }

            @Override
            public LiveCastCdnParam[] newArray(int size) {
                return new LiveCastCdnParam[size];
            }
        };
}
