/*
 * Static helpers for a live-cast session that copy server responses into the session's
 * InLiveParams and LiveCastStateInfo, fill a DefaultConfig with fixed encoder and audio values,
 * and set up the media channel when entering the view. updateInLiveParams is the main path: it
 * first picks the live, participant, CDN list, chat room and RTC media out of whichever response
 * type it gets, then runs shared steps in a set order that push the CDN list to players, record
 * CDN maps, media fields, participant and chat room fields, and finally the live state. The
 * remaining methods are small number and map checks.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.capability.bean.AudioBufferConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.AudioEnhancementConfig;
import com.huawei.cloudservice.mediasdk.capability.entry.HwVideoEncoderConfig;
import com.huawei.cloudservice.mediasdk.capability.rtc.player.LivePlayerSdk;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.entry.DefaultConfig;
import com.huawei.cloudservice.mediasdk.common.util.CombinedIdUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConfProfileInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceVideo;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ProfileExtension;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastCdnManager;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastController;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastPlayerImpl;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastUserManager;
import com.huawei.cloudservice.mediasdk.livecast.bean.InLiveParams;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.ChatRoom;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRoomRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.JoinLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveParticipant;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.LiveRtcMedia;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.StopLinkMicRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLive;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.Live;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastAuthInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastStateInfo;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryCdnLiveRsp;
import com.huawei.cloudservice.mediasdk.livecast.entry.QueryLiveRsp;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LiveCastUtils {

    private static String TAG = "LiveCastUtils";

    /**
     * Runs only when the video has a background; the blur check gets the resource URL joined with
     * the meta file name, and its callback writes the blur settings and background image onto the
     * video and stores the video in the shared ConfProfileInfo, creating that profile first if
     * none exists.
     */
    public static void setRegionData(ProfileExtension profileExtension) {
        ConferenceVideo conferenceVideo = profileExtension.getConferenceVideo();
        if (conferenceVideo != null) {
            if (conferenceVideo.getBackGround() != null) {
                BlurCheckUtil.checkBlurSupport(
                    conferenceVideo.getBackGround().getResUrl() + conferenceVideo
                        .getBackGround().getMetaFile(),
                    (allowBlur, blurRadius, blurEntry) -> {
                        conferenceVideo.setAllowBlur(allowBlur);
                        conferenceVideo.setBlurRadius(blurRadius);
                        if (blurEntry != null && blurEntry.getBackImage() != null) {
                            conferenceVideo.setBackImage(blurEntry.getBackImage());
                        }

                        ConfProfileInfo confProfileInfo = MediaDataWrapper.getInstance().getConfProfileInfo();
                        if (confProfileInfo == null) {
                            confProfileInfo = new ConfProfileInfo();
                            MediaDataWrapper.getInstance().setConfProfileInfo(confProfileInfo);
                        }
                        confProfileInfo.setConferenceVideo(conferenceVideo);
                    });

            }
        }
    }

    public static void updateInLiveParams(InLiveParams inLiveParams, LiveCastInfo liveCastInfo,
        JoinLiveRoomRsp joinLiveRoomRsp, LiveCastStateInfo stateInfo,
        LiveCastController liveCastController, Object rsp, LiveCastUserManager liveCastUserManager,
        LiveCastPlayerImpl liveCastPlayerImpl,
        HashMap<String, LivePlayerSdk> hashMapFlvPlayer) {
        Live live = null;
        LiveParticipant liveParticipant = null;
        List<CdnLiveInfo> cdnLiveInfos = null;
        ChatRoom chatRoom = null;
        LiveRtcMedia liveRtcMedia = null;
        // In this branch the live, participant, chat room, CDN list and RTC media come from the
        // joinLiveRoomRsp argument, while token expiry, media provider and app id come from rsp.
        if (rsp instanceof JoinLiveRoomRsp) {
            Logger.d(TAG, "updateInLiveParams, update live room info");
            live = joinLiveRoomRsp.getLive();
            liveParticipant = joinLiveRoomRsp.getParticipant();
            chatRoom = joinLiveRoomRsp.getChatRoom();
            if (joinLiveRoomRsp.getCdnLive() != null) {
                cdnLiveInfos = joinLiveRoomRsp.getCdnLive().getCdnLiveInfos();
            }
            stateInfo
                .setBusinessTokenExpired(((JoinLiveRoomRsp) rsp).getBusinessTokenExpired());
            // A provider of -1 leaves the state's current provider in place; updateMediaInfo later
            // overwrites it with the RTC media's provider when RTC media is present.
            if (((JoinLiveRoomRsp) rsp).getMediaProvider() != -1) {
                stateInfo.setMediaProvider(((JoinLiveRoomRsp) rsp).getMediaProvider());
            }
            if (!StringUtils2.isBlank(((JoinLiveRoomRsp) rsp).getMediaProviderAppId())) {
                inLiveParams.mediaProviderAppId =
                    ((JoinLiveRoomRsp) rsp).getMediaProviderAppId();
            }
            liveRtcMedia = joinLiveRoomRsp.getRtc();
            if (liveRtcMedia != null) {
                liveParticipant.setMediaUid(liveRtcMedia.getMediaUid());
                inLiveParams.mediaProviderToken = liveRtcMedia.getMediaProviderToken();
            }
        } else if (rsp instanceof JoinLiveRsp) {
            Logger.d(TAG, "updateInLiveParams, update live info");
            live = ((JoinLiveRsp) rsp).getLive();
            liveRtcMedia = ((JoinLiveRsp) rsp).getRtc();
            liveParticipant = ((JoinLiveRsp) rsp).getParticipant();
            liveParticipant.setMediaUid(liveRtcMedia.getMediaUid());
            Logger.d(TAG, "media=%s", liveRtcMedia.getMediaUid());
            chatRoom = ((JoinLiveRsp) rsp).getChatRoom();
            if (((JoinLiveRsp) rsp).getCdnLive() != null) {
                cdnLiveInfos = ((JoinLiveRsp) rsp).getCdnLive().getCdnLiveInfos();
            }
            stateInfo.setAnchorUserId(liveParticipant.getParticipantId());
            liveCastUserManager.updateParticipant(liveParticipant);
            LiveCastCdnManager.getInstance().cacheCdnPushInfos(cdnLiveInfos);
            stateInfo
                .setBusinessTokenExpired(((JoinLiveRsp) rsp).getBusinessTokenExpired());
            inLiveParams.mediaProviderToken = liveRtcMedia.getMediaProviderToken();
            liveCastController.setLive(live);
        } else if (rsp instanceof JoinLinkMicRsp) {
            Logger.d(TAG, "updateInLiveParams, update link info");
            live = ((JoinLinkMicRsp) rsp).getLive();
            liveParticipant = ((JoinLinkMicRsp) rsp).getParticipant();
            liveRtcMedia = ((JoinLinkMicRsp) rsp).getRtc();
            if (liveRtcMedia != null) {
                liveParticipant.setMediaUid(liveRtcMedia.getMediaUid());
                inLiveParams.mediaProviderToken = liveRtcMedia.getMediaProviderToken();
            }
            stateInfo
                .setBusinessTokenExpired(((JoinLinkMicRsp) rsp).getBusinessTokenExpired());
        } else if (rsp instanceof StopLinkMicRsp) {
            if (((StopLinkMicRsp) rsp).getRtc() != null) {
                liveRtcMedia = ((StopLinkMicRsp) rsp).getRtc();
                inLiveParams.mediaProviderToken = liveRtcMedia.getMediaProviderToken();
            } else {
                inLiveParams.mediaRole = 0;
            }
        } else if (rsp instanceof QueryLiveRsp) {
            live = ((QueryLiveRsp) rsp).live;
        } else if (rsp instanceof QueryCdnLiveRsp) {
            Logger.d(TAG, "updateInLiveParams, update cdn live info");
            CdnLive cdnLive = ((QueryCdnLiveRsp) rsp).cdnLive;
            if (cdnLive != null) {
                cdnLiveInfos = cdnLive.getCdnLiveInfos();
                LiveCastCdnManager.getInstance().cacheCdnPushInfos(cdnLiveInfos);
            }
        } else if (rsp instanceof Live) {
            live = (Live) rsp;
        }
        if (liveCastPlayerImpl != null && cdnLiveInfos != null) {
            liveCastPlayerImpl.setCdnLiveList(cdnLiveInfos);
        }

        // Every FLV player receives the list, which is null whenever the response carried no CDN
        // data.
        if (hashMapFlvPlayer.size() > 0) {
            for (Map.Entry<String, LivePlayerSdk> entry : hashMapFlvPlayer.entrySet()) {
                entry.getValue().updateCdnLiveInfos(cdnLiveInfos);
            }
        }

        if (cdnLiveInfos != null) {
            Logger.d(TAG, "updateInLiveParams, update cdn live");
            updateCdnInfo(stateInfo, inLiveParams, cdnLiveInfos);
        }

        if (liveParticipant != null) {
            stateInfo.setTerminalType(liveParticipant.getTerminalType());
        }

        // The earlier branches only pick out values; the shared steps below apply them, media info
        // before room info, so a media role of -1 from the RTC media and then from the participant
        // each keeps the previous value.
        updateMediaInfo(stateInfo, inLiveParams, liveRtcMedia);

        updateLiveRoomInfo(inLiveParams, stateInfo, liveCastInfo, liveCastUserManager,
            liveParticipant, chatRoom);

        // The live state comes last and only when the response held a live, so other response
        // types leave the stored live id, room id and state alone.
        if (live != null) {
            liveCastController.setLive(live);
            updateLiveState(live, stateInfo);
        }
    }

    /**
     * Fixed defaults: 480P at 15 frames and bitrate 500, minimum bitrate -1, portrait orientation,
     * single stream, heartbeat 5, and 44100 Hz two-channel audio at 2 bytes per sample with 1024
     * samples per frame, which is 4096 bytes per frame.
     */
    public static void applyDefaultConfig(DefaultConfig defaultConfig) {
        defaultConfig.bDoubleStream = false;
        HwVideoEncoderConfig hwVideoEncoderConfig = new HwVideoEncoderConfig();
        hwVideoEncoderConfig.dimensions = HwVideoEncoderConfig.RESOLUTION_480P;
        hwVideoEncoderConfig.frameRate = 15;
        hwVideoEncoderConfig.bitrate = 500;
        hwVideoEncoderConfig.minBitrate = -1;
        hwVideoEncoderConfig.orientationMode =
            HwVideoEncoderConfig.OrientationMode.ORIENTATION_MODE_FIXED_PORTRAIT;
        defaultConfig.encoderConfig = hwVideoEncoderConfig;
        AudioEnhancementConfig audioEnhancementConfig = new AudioEnhancementConfig();
        audioEnhancementConfig.mode = 1;
        audioEnhancementConfig.intensity = 0.7f;
        audioEnhancementConfig.smoothness = 0.5f;
        audioEnhancementConfig.threshold = 0.1f;
        defaultConfig.beautyOption = audioEnhancementConfig;
        defaultConfig.heartbeatInterval = 5;
        AudioConfig audioBase = new AudioConfig();
        audioBase.sampleRate = 44100;
        audioBase.channels = 2;
        audioBase.bytesPerSample = 2;
        audioBase.samplesPerFrame = 1024;
        defaultConfig.hwAudioFrameParameters = audioBase;
    }

    /**
     * Applies participant and chat room fields; either may be null, in which case only a warning
     * is logged and the related fields keep their old values.
     */
    private static void updateLiveRoomInfo(InLiveParams inLiveParams,
        LiveCastStateInfo stateInfo, LiveCastInfo liveCastInfo,
        LiveCastUserManager liveCastUserManager, LiveParticipant liveParticipant,
        ChatRoom chatRoom) {
        if (liveParticipant != null) {
            stateInfo.setDeviceId(liveParticipant.getDeviceId());
            stateInfo.setBusinessRole(liveParticipant.getBusinessRole());
            if (liveParticipant.getMediaRole() != -1) {
                inLiveParams.mediaRole = liveParticipant.getMediaRole();
            }
            liveCastInfo.setBusinessRole(liveParticipant.getBusinessRole());
            // User attributes are keyed by the participant id combined with the device id, so one
            // participant on two devices gets two keys.
            String userIdKey = CombinedIdUtil
                .combineIds(liveParticipant.getParticipantId(), liveParticipant.getDeviceId());
            if (liveCastUserManager != null && liveParticipant
                .getUserAttributes() != null) {
                Logger.d(TAG, "update on updateLiveRoomInfo");
                liveCastUserManager
                    .updateUserAttributes(userIdKey, liveParticipant.getUserAttributes());
            }
            Logger.w(TAG, "updateLiveRoomInfo, businessRole:%s, mediaRole:%s",
                stateInfo.getBusinessRole(), inLiveParams.mediaRole);
        } else {
            Logger.w(TAG, "updateLiveRoomInfo, participant is null ");
        }

        if (chatRoom != null) {
            stateInfo.setEnableChat(chatRoom.getEnableChat());
            inLiveParams.chatRoomId = chatRoom.getChatRoomId();
            inLiveParams.chatRoomType = chatRoom.getType();
        } else {
            Logger.w(TAG, "updateLiveRoomInfo, chatRoom is null ");
        }
    }

    private static void updateLiveState(Live live, LiveCastStateInfo stateInfo) {
        stateInfo.setLiveId(live.getLiveId());
        stateInfo.setLiveRoomId(live.getLiveRoomId());
        stateInfo.setLiveState(live.getState());
    }

    /**
     * Apart from the media role, which -1 leaves alone, every field here is overwritten from the
     * RTC media, which replaces the provider, app id and token the response branches may have set
     * just before.
     */
    private static void updateMediaInfo(LiveCastStateInfo stateInfo,
        InLiveParams inLiveParams, LiveRtcMedia liveRtcMedia) {
        if (liveRtcMedia != null) {
            if (liveRtcMedia.getMediaRole() != -1) {
                inLiveParams.mediaRole = liveRtcMedia.getMediaRole();
            }
            inLiveParams.mediaDataEncrypt = liveRtcMedia.isMediaDataEncrypt();
            inLiveParams.channelId = liveRtcMedia.getChannelId();
            inLiveParams.channelToken = liveRtcMedia.getChannelToken();
            inLiveParams.mediaUid = liveRtcMedia.getMediaUid();
            stateInfo.setMediaProvider(liveRtcMedia.getMediaProvider());
            inLiveParams.mediaProviderAppId = liveRtcMedia.getMediaProviderAppId();
            inLiveParams.mediaProviderToken = liveRtcMedia.getMediaProviderToken();
            Logger.w(TAG,
                "updateMediaInfo, mediaDataEncrypt:%s " + "mediaRole:%s mediaProvider:%s mediaUid:%s",
                inLiveParams.mediaDataEncrypt, inLiveParams.mediaRole,
                liveRtcMedia.getMediaProvider(), inLiveParams.mediaUid);
            LiveCastBiReport.getInstance().reportOtherEvent("updateMediaInfo",
                0, "mediaDataEncrypt:" + inLiveParams.mediaDataEncrypt + " mediaRole:" + inLiveParams.mediaRole + " mediaProvider:" + liveRtcMedia.getMediaProvider() + " mediaUid:" + inLiveParams.mediaUid);
        } else {
            Logger.w(TAG, "updateMediaInfo, rtcMedia is null ");
        }
    }

    /**
     * Entries are keyed by stream id and entries with an empty id are skipped; a later entry with
     * the same id overwrites an earlier one, the CDN provider ends up as that of the last entry
     * with play info, and keys from earlier calls stay in the maps because nothing is cleared.
     */
    private static void updateCdnInfo(LiveCastStateInfo stateInfo, InLiveParams inLiveParams,
        List<CdnLiveInfo> cdnLiveInfos) {
        inLiveParams.cdnLiveInfos = cdnLiveInfos;
        for (CdnLiveInfo cdnLiveInfo : cdnLiveInfos) {
            String streamId = cdnLiveInfo.getStreamId();
            if (!TextUtils.isEmpty(streamId)) {
                Logger.d(TAG, "updateCdnInfo, cdnClientConfigPush:%s,streamId:%s",
                    cdnLiveInfo.isClientConfigPush(), streamId);
                inLiveParams.cdnClientConfigPush.put(streamId, cdnLiveInfo.isClientConfigPush());
                if (cdnLiveInfo.getCdnLivePlay() != null) {
                    inLiveParams.cdnLivePlays.put(streamId, cdnLiveInfo.getCdnLivePlay());
                    stateInfo.setCdnProvider(cdnLiveInfo.getCdnLivePlay().getProvider());
                }
                if (cdnLiveInfo.getCdnLivePush() != null) {
                    inLiveParams.cdnLivePushes.put(streamId, cdnLiveInfo.getCdnLivePush());
                }
            } else {
                Logger.w(TAG, "updateCdnInfo, streamId is null ");
            }
        }
    }

    /**
     * The low-bitrate parameters are sent only when the channel has a video operator and double
     * streaming is on; the volume indication is enabled in every case.
     */
    public static void enterQuickView(LiveCastAuthInfo authInfo, MediaChannel mediaChannel,
        DefaultConfig defaultConfig, AbstractMediaOperator mediaOperator, boolean openBeauty) {
        if (mediaChannel != null && mediaChannel.getVideoOperator() != null) {
            if (defaultConfig.isDoubleStream()) {
                AudioBufferConfig audioBufferConfig = new AudioBufferConfig();
                HwVideoEncoderConfig.Resolution resolution =
                    defaultConfig.encoderConfig.dimensions;
                int maxResolution = Math.max(resolution.width, resolution.height);
                HwVideoEncoderConfig.Resolution resolution1 = defaultConfig.encoderConfig.dimensions;
                int minResolution = Math.min(resolution1.width, resolution1.height);
                if (maxResolution > 0 && minResolution > 0) {
                    // Scales the buffer size by the short side over the long side; for 1280 by 720
                    // dimensions and a buffer size of 1000 this gives 1000 / 1280 * 720 = 562.5,
                    // cast down to 562. A zero side leaves the size unchanged.
                    audioBufferConfig.setBufferSize(
                        (int) (audioBufferConfig.getBufferSize() * 1.0f / maxResolution
                            * minResolution));
                }
                // The output of new Gson().toJson(audioBufferConfig) is placed under the key
                // che.video.lowBitRateStreamParameter.
                String audioBufferConfigString =
                    String.format(Locale.ENGLISH, "{\"che.video.lowBitRateStreamParameter\":%1$s}",
                        new Gson().toJson(audioBufferConfig));
                if (!TextUtils.isEmpty(audioBufferConfigString)) {
                    Logger.d(TAG, audioBufferConfigString);
                    int result = mediaChannel.setRtcParameters(audioBufferConfigString);
                    Logger.d(TAG, "set lowBitRateStreamParameter result is " + result);
                } else {
                    Logger.e(TAG, "lowBitRateStreamParameter is null");
                }
            }
        }

        mediaOperator.enableAudioVolumeIndication(1000, 3, false);
        if (mediaChannel != null && mediaChannel.getVideoOperator() != null) {
            mediaChannel.getVideoOperator()
                .setBeautyEffectOptions(openBeauty, defaultConfig.beautyOption);
        }
    }

    /**
     * Parses the string as an int through parseIntSafely; a null or empty string gives 0 without
     * parsing.
     */
    public static int computeHash(String str) {
        int hash = 0;
        if (!TextUtils.isEmpty(str)) {
            hash = StringUtils2.parseIntSafely(str);
        }
        return hash;
    }

    public static boolean isTypeZero(int n) {
        return n == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    public static boolean isTypeTwo(int n) {
        return n == 2;
    }

    public static boolean isModeOne(int n) {
        return n == 1;
    }

    public static boolean isRoleThree(int n) {
        return n == 3;
    }

    public static boolean isRoleTwo(int n) {
        return n == 2;
    }

    public static boolean isTypeFive(int n) {
        return n == 5;
    }

    public static boolean isTypeFour(int n) {
        return n == 4;
    }

    public static boolean isTypeOne(int n) {
        return n == 1;
    }

    public static boolean isStatusTwo(int n) {
        return n == 2;
    }

    /**
     * True only when the map is non-null, holds the stream id and maps it to a non-null true; a
     * missing key or a null value gives false.
     */
    public static boolean isFlagSet(Map<String, Boolean> cdnClientConfigPush, String streamId) {
        boolean isFlagSet = false;
        if (cdnClientConfigPush != null && cdnClientConfigPush.containsKey(streamId)) {
            Boolean flag = cdnClientConfigPush.get(streamId);
            if (flag != null && flag) {
                isFlagSet = true;
            }
        }
        return isFlagSet;
    }
}
