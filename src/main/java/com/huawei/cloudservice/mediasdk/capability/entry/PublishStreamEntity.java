/*
 * Describes one published stream: an id, a publish URL and a transcoding config built from a
 * HwLiveTranscoding. setLiveTranscoding turns the app-level settings into the RTC library's
 * HRTCRtmpConfig plus one HRTCUserStreamType per user, then replaces transcodeConfig. On null
 * input it logs and keeps the previous config.
 */
package com.huawei.cloudservice.mediasdk.capability.entry;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.sparkrtc.models.HRTCRtmpConfig;
import com.huawei.sparkrtc.models.HRTCTranscodeConfig;
import com.huawei.sparkrtc.models.HRTCUserStreamType;

import java.util.ArrayList;
import java.util.List;

public class PublishStreamEntity {
    public String streamId;
    public HRTCTranscodeConfig transcodeConfig;
    public String publishUrl;
    public boolean transcodingEnabled = false;

    public PublishStreamEntity(String streamId) {
        this.streamId = streamId;
    }

    public void setLiveTranscoding(HwLiveTranscoding hwLiveTranscoding) {
        if (hwLiveTranscoding == null) {
            Logger.e("PublishStreamEntity", "hwLiveTranscoding is null");
            return;
        }
        // Fills the RTMP config object obtained from a temporary HRTCTranscodeConfig; the same
        // object is handed to the new transcodeConfig at the end.
        HRTCRtmpConfig hrtcRtmpConfig = new HRTCTranscodeConfig().getConfig();
        hrtcRtmpConfig.setAudioBitrate(hwLiveTranscoding.audioBitrate);
        hrtcRtmpConfig.setAudioChannels(hwLiveTranscoding.audioChannels);
        hrtcRtmpConfig.setAudioSampleRate(HwLiveTranscoding.AudioSampleRateType.getValue(hwLiveTranscoding.audioSampleRate));
        hrtcRtmpConfig.setVideoBitrate(hwLiveTranscoding.videoBitrate);
        hrtcRtmpConfig.setVideoFramerate(hwLiveTranscoding.videoFrameRate);
        hrtcRtmpConfig.setVideoGop(hwLiveTranscoding.videoGop);
        // Integer division followed by multiplication rounds odd sizes down to even: a height of
        // 361 becomes 360, and 640 stays 640.
        hrtcRtmpConfig.setHeight(hwLiveTranscoding.height / 2 * 2);
        hrtcRtmpConfig.setWidth(hwLiveTranscoding.width / 2 * 2);

        List<HRTCUserStreamType> hrtcUserStreamTypes = new ArrayList<>();
        List<HwLiveTranscoding.TranscodingUser> users = new ArrayList<>();
        // Copies into a local list first, so the loop walks a snapshot rather than the transcoding
        // object's own list.
        if (hwLiveTranscoding.getUsers() != null) {
            users.addAll(hwLiveTranscoding.getUsers());
        }
        StringBuffer sb = new StringBuffer("medias:");
        for (HwLiveTranscoding.TranscodingUser user : users) {
            HRTCUserStreamType hrtcUserStreamType = new HRTCUserStreamType();
            // The numeric rtc uid, not the string userId, becomes the library's user id; for
            // example, uid 1234 is sent as "1234".
            String rtcVideoUid = String.valueOf(user.uid);
            sb.append(user.uid).append(",");
            hrtcUserStreamType.setUserId(rtcVideoUid);
            // A desktop user gets only the desktop flag. Any other user gets audio and main video,
            // with slides explicitly off.
            if (user.desktop) {
                hrtcUserStreamType.setDesktop(true);
            } else {
                hrtcUserStreamType.setAudio(true);
                hrtcUserStreamType.setMain(true);
                hrtcUserStreamType.setSlides(false);
            }

            hrtcUserStreamTypes.add(hrtcUserStreamType);
        }

        // The new config is built and assigned only after every user is converted, so an exception
        // in the loop leaves the previous transcodeConfig in place.
        transcodeConfig = new HRTCTranscodeConfig();
        transcodeConfig.setConfig(hrtcRtmpConfig);
        transcodeConfig.setUserStreamTypeList(hrtcUserStreamTypes);
        Logger.d("PublishStreamEntity", "setLiveTranscoding medias:" + sb.toString());
    }

    public void setPublishUrl(String publishUrl) {
        Logger.d("PublishStreamEntity", "addPublishStreamUrl");
        this.publishUrl = publishUrl;
    }
}
