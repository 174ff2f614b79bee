package com.huawei.cloudservice.mediasdk.livecast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.cloudservice.mediasdk.livecast.bean.net.RtcMedia;

/**
 * The RTC room a CDN push service joins for one stream. It crosses to the service process
 * through ILiveCastCdnService, so it is Parcelable; of the RTC media only the provider app id,
 * channel, provider token and media uid travel.
 */
public class LiveCastRtcParam implements Parcelable {
    public static final Creator<LiveCastRtcParam> CREATOR = new Creator<LiveCastRtcParam>() {
        @Override
        public LiveCastRtcParam createFromParcel(Parcel source) {
            return new LiveCastRtcParam(source);
        }

        @Override
        public LiveCastRtcParam[] newArray(int size) {
            return new LiveCastRtcParam[size];
        }
    };

    public String streamId;

    public RtcMedia rtcMedia;

    public LiveCastRtcParam() {
    }

    protected LiveCastRtcParam(Parcel in) {
        streamId = in.readString();
        if (in.readInt() == 1) {
            rtcMedia = new RtcMedia();
            rtcMedia.setMediaProviderAppId(in.readString());
            rtcMedia.setChannelId(in.readString());
            rtcMedia.setMediaProviderToken(in.readString());
            rtcMedia.setMediaUid(in.readString());
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streamId);
        if (rtcMedia == null) {
            dest.writeInt(0);
            return;
        }
        dest.writeInt(1);
        dest.writeString(rtcMedia.getMediaProviderAppId());
        dest.writeString(rtcMedia.getChannelId());
        dest.writeString(rtcMedia.getMediaProviderToken());
        dest.writeString(rtcMedia.getMediaUid());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
