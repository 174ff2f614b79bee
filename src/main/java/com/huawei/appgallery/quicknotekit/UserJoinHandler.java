package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.bean.MediaItem;
import com.huawei.cloudservice.mediasdk.capability.channel.MediaChannel;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.bireport.LiveCastBiReport;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastImpl;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.DstLiveRtcMedia;
import com.huawei.cloudservice.mediasdk.livecast.bean.net.RtcMedia;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastUserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Media side of a PK in a live cast: relays this room's RTC stream into the rooms of the anchors
 * who accepted, follows the relay state, and keeps each accepted anchor pending until its media
 * reaches this room (its RTC join is reported or its remote audio starts).
 */
public class UserJoinHandler {
    private static final String TAG = "UserJoinHandler";

    /**
     * Relay state reported while the media relay runs; 0 is idle, 1 connecting and 3 failed.
     */
    private static final int RELAY_STATE_RUNNING = 2;

    private static final int REMOTE_AUDIO_STARTING = 1;

    private final LiveCastImpl liveCast;

    private final MediaChannel mediaChannel;

    /**
     * Accepted PK anchors by combined id, with the time their relay was started.
     */
    private final Map<String, Long> pendingUsers = new ConcurrentHashMap<>();

    private volatile boolean relayStarted;

    private volatile boolean pkStarted;

    private volatile String pkId;

    private volatile String pkChannelId;

    public UserJoinHandler(LiveCastImpl liveCast, MediaChannel mediaChannel) {
        this.liveCast = liveCast;
        this.mediaChannel = mediaChannel;
    }

    /**
     * Relays the source channel into each accepted destination channel. Destinations without RTC
     * media are skipped; the accepted users wait as pending whatever the relay returns.
     */
    public void startPkMedia(RtcMedia srcRtcMedia, List<DstLiveRtcMedia> acceptedMedias,
            List<LiveCastUserInfo> acceptedUsers) {
        long now = System.currentTimeMillis();
        for (LiveCastUserInfo user : acceptedUsers) {
            if (user.getCombinedId() != null) {
                pendingUsers.put(user.getCombinedId(), now);
            }
        }
        if (mediaChannel == null || srcRtcMedia == null) {
            Logger.e(TAG, "startPkMedia, media channel or source media is null");
            return;
        }
        List<MediaItem> destinations = new ArrayList<>();
        for (DstLiveRtcMedia media : acceptedMedias) {
            if (media.getDstRtcMedia() != null) {
                destinations.add(toMediaItem(media.getDstRtcMedia()));
            }
        }
        int ret = mediaChannel.publishStreams(toMediaItem(srcRtcMedia), destinations);
        Logger.i(TAG, "startPkMedia, destinations:" + destinations.size() + " ret:" + ret);
    }

    private static MediaItem toMediaItem(RtcMedia rtcMedia) {
        MediaItem item = new MediaItem();
        item.roomId = rtcMedia.getChannelId();
        item.userId = StringUtils2.parseIntSafely(rtcMedia.getMediaUid());
        item.authorization = rtcMedia.getMediaProviderToken();
        return item;
    }

    public void setPkChannel(String pkId, String channelId) {
        this.pkId = pkId;
        this.pkChannelId = channelId;
    }

    public void onPkStarted() {
        pkStarted = true;
        Logger.i(TAG, "pk started, pkId:" + pkId + " channel:" + pkChannelId);
    }

    /**
     * Stops the relay and forgets the PK and its pending anchors.
     */
    public void onPkEnded() {
        Logger.i(TAG, "pk ended, pkId:" + pkId + " started:" + pkStarted);
        if (mediaChannel != null && (pkStarted || relayStarted)) {
            Logger.i(TAG, "stop relay ret:" + mediaChannel.getConnectionState());
        }
        pkStarted = false;
        relayStarted = false;
        pkId = null;
        pkChannelId = null;
        pendingUsers.clear();
    }

    public boolean isRelayStarted() {
        return relayStarted;
    }

    public void onRelayStateChanged(int state, int code) {
        Logger.i(TAG, "relay state:" + state + " code:" + code);
        relayStarted = state == RELAY_STATE_RUNNING;
    }

    public void onUserJoined(String combinedId) {
        onMediaArrived(combinedId, "join");
    }

    public void removePending(String combinedId) {
        onMediaArrived(combinedId, "join");
    }

    public void onRemoteAudioStateChanged(String uid, int status, int reason, int elapse) {
        if (status == REMOTE_AUDIO_STARTING) {
            onMediaArrived(uid, "audio");
        }
    }

    /**
     * Only a pending anchor is reported, once, with the time since its relay was started.
     */
    private void onMediaArrived(String combinedId, String how) {
        if (combinedId == null) {
            return;
        }
        Long startTime = pendingUsers.remove(combinedId);
        if (startTime == null) {
            return;
        }
        long cost = System.currentTimeMillis() - startTime;
        Logger.i(TAG, "pk media arrived by " + how + ", cost:" + cost + " pending:" + pendingUsers.size());
        LiveCastBiReport.getInstance().reportOtherEvent("pkMediaArrived", 0,
                StringUtils2.formatSafely("liveId:%s pkId:%s by:%s cost:%s", liveCast.getStateInfo().getLiveId(), pkId,
                        how, cost));
    }
}
