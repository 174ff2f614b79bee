/*
 * Wraps video-kit WiseVideoView players for live CDN streams, with one view per stream id, and
 * turns player events into listener callbacks and reports. setCdnLiveList must supply the stream
 * list before createVideoView, which builds each view's config from the matching play URL.
 * createVideoView also records a stream-id-to-entry map and a video-key-to-stream-id map. Playback
 * commands look up the view by stream id and send its video key to the shared controller. State
 * and size events arrive on event-bus channels, either bound to the first context that is a
 * LifecycleOwner or registered forever, and are routed back to a stream through the video-key map.
 */
package com.huawei.cloudservice.mediasdk.livecast;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.quicknotekit.LiveCastHelper;
import com.huawei.appgallery.quicknotekit.LiveCastStateListener;
import com.huawei.appgallery.quicknotekit.VideoViewProvider;
import com.huawei.appgallery.videokit.api.PlayerConfig;
import com.huawei.appgallery.videokit.api.VideoEntireController;
import com.huawei.appgallery.videokit.api.VideoEntireObserver;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appgallery.videokit.impl.eventbus.VideoEvent;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.bean.ReportManagerReq;
import com.huawei.cloudservice.mediasdk.common.bireport.ReportMessageUtils;
import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastPlayEvent;
import com.huawei.cloudservice.mediasdk.livecast.entry.CdnLiveInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class LiveCastPlayerImpl implements VideoViewProvider {
    /**
     * Keyed by stream id; each entry keeps its view plus per-stream first-frame and first-play
     * flags.
     */
    private Map<String, ViewEntry> viewEntries = new ConcurrentHashMap<>();

    /**
     * Lets an incoming event, which carries only a video key, find its stream id and so its entry.
     */
    private Map<String, String> videoKeyToStreamId = new ConcurrentHashMap<>();

    private List<CdnLiveInfo> cdnLiveList;

    private LiveCastStateListener listener;

    /**
     * One value for all streams, so the first-frame delay is measured from the latest start() on
     * any stream.
     */
    private long playStartTime;

    private LiveCastImpl liveSession;

    /**
     * Set when lifecycle-bound observers are attached, which happens at most once per instance
     * since it is never reset; it also keeps start() from adding the global observers.
     */
    private boolean observing;

    public LiveCastPlayerImpl(LiveCastStateListener listener,
                              LiveCastImpl liveSession) {
        this.listener = listener;
        this.liveSession = liveSession;
    }

    /**
     * Scans the stream list and uses the first entry whose stream id matches and whose play-URL
     * list is non-empty. The chosen URL goes into the subtitle slot and autoplay is off, so
     * playback begins only through start(). Returns null when the list is unset or nothing
     * matches, which makes createVideoView return null.
     */
    private PlayerConfig buildBaseInfo(String streamId, String definition) {
        if (cdnLiveList != null) {
            for (CdnLiveInfo cdnInfo : cdnLiveList) {
                if (TextUtils.equals(cdnInfo.getStreamId(), streamId) &&
                        cdnInfo.getCdnLivePlay().getPlayUrls().size() > 0) {
                    String url = LiveCastHelper.findPlayUrlWithoutTemplate(cdnInfo.getCdnLivePlay().getPlayUrls(),
                            definition);
                    PlayerConfig.PlayerConfigBuilder playerConfigBuilder = new PlayerConfig.PlayerConfigBuilder();
                    playerConfigBuilder.setTitle(null);
                    playerConfigBuilder.setSubtitle(url);
                    playerConfigBuilder.setAutoPlay(false);
                    return playerConfigBuilder.build();
                }
            }
        } else {
            Logger.e("LiveCastPlayerImpl", "get video base info error as cdnList is null");
        }
        return null;
    }

    /**
     * A LifecycleOwner context gets channel observers tied to its lifecycle; any other context
     * gets the forever observers of registerEventObservers.
     */
    private void registerObservers(Context context) {
        WeakReference<Context> weakContext = new WeakReference<>(context);
        LifecycleOwner lifecycleOwner = weakContext.get() instanceof LifecycleOwner ? (LifecycleOwner) weakContext.get() : null;
        if (lifecycleOwner != null) {
            // Only the first LifecycleOwner context attaches observers. Later views rely on them,
            // so these events stop once LiveData drops the observers when that owner is destroyed.
            if (!this.observing) {
                this.observing = true;
                LiveDataEventBus.getTypedChannel("state_changed", VideoEvent.class).observe(lifecycleOwner, this::onStateEventFromContext);
                LiveDataEventBus.getTypedChannel("video_size_change", VideoEvent.class).observe(lifecycleOwner, this::onSizeEvent);
            }
        } else {
            registerEventObservers();
        }
    }

    private void onStateEventFromContext(VideoEvent videoEvent) {
        if (videoEvent == null) {
            return;
        }
        handleStateChange(videoEvent);
    }

    private void onSizeEvent(VideoEvent videoSizeEvent) {
        handleSizeChange(videoSizeEvent);
    }

    /**
     * Returns null before any view exists if no play URL is found; otherwise the view is
     * registered under its stream id and video key before it is configured and returned.
     */
    @Override
    public WiseVideoView createVideoView(Context context, String streamId, String definition, int mediaType, int viewType) {
        PlayerConfig playerConfig = buildBaseInfo(streamId, definition);
        if (playerConfig == null) {
            Logger.e("LiveCastPlayerImpl", "createView ,stream not exist");
            return null;
        }
        WiseVideoView wiseVideoView = new WiseVideoView(context);
        ViewEntry entry = new ViewEntry(wiseVideoView, context);
        // A second call for the same stream replaces the entry, while the earlier view's video key
        // still maps to this stream id, so its events act on the new entry.
        this.viewEntries.put(streamId, entry);
        this.videoKeyToStreamId.put(wiseVideoView.getVideoKey(), streamId);
        wiseVideoView.setMediaType(mediaType);
        wiseVideoView.setViewType(viewType);
        wiseVideoView.setBaseInfo(playerConfig);
        registerObservers(context);
        return wiseVideoView;
    }

    /**
     * Drops the listener and removes the global observers. Lifecycle-bound observers stay, so their
     * later events are still logged, posted and reported but no longer forwarded.
     */
    public void release() {
        listener = null; // 释放监听器引用
        unregisterStateObserver();
        if (this.sizeObserver != null) {
            LiveDataEventBus.getTypedChannel("video_size_change", VideoEvent.class).removeObserver(this.sizeObserver);
            this.sizeObserver = null;
        }
    }

    /**
     * Releases the player of this stream's view; the view entry itself stays.
     */
    @Override
    public void release(String streamId) {
        WiseVideoView wiseVideoView = findView(streamId);
        if (wiseVideoView == null) {
            Logger.e("LiveCastPlayerImpl", "release WiseVideoView not create");
            return;
        }
        // Event code 3 of the controller releases the view's player.
        VideoEntireController.Companion.getInstanceLazy().notifyResume(wiseVideoView.getVideoKey());
    }

    /**
     * Records the start time, logs the current player state and sends the start notice. Global
     * observers are then added only if no lifecycle observers exist and the state observer is
     * absent, which restores the state observer that stop() removed.
     */
    public void start(String streamId) {
        WiseVideoView wiseVideoView = findView(streamId);
        if (wiseVideoView == null) {
            Logger.e("LiveCastPlayerImpl", "start WiseVideoView not create");
            return;
        }

        playStartTime = System.currentTimeMillis();
        int state = VideoEntireObserver.Companion.getInstance().getCount(wiseVideoView.getVideoKey());
        Logger.i("LiveCastPlayerImpl", "start state is ," + "state = " + LiveCastHelper.describePlayerState(state));
        VideoEntireController.Companion.getInstanceLazy().notifyStart(wiseVideoView.getVideoKey());

        // 未绑定生命周期观察者且尚未注册时，注册全局观察者
        if (!this.observing && this.stateObserver == null) {
            registerEventObservers();
        }
    }

    public void setCdnLiveList(List<CdnLiveInfo> list) {
        cdnLiveList = list;
    }

    @Override
    public void mute(String streamId, boolean isMute) {
        WiseVideoView wiseVideoView = findView(streamId);
        if (wiseVideoView == null) {
            Logger.e("LiveCastPlayerImpl", "stop WiseVideoView not create");
            return;
        }
        if (isMute) {
            VideoEntireController.Companion.getInstanceLazy().notifyPause(wiseVideoView.getVideoKey());
        } else {
            VideoEntireController.Companion.getInstanceLazy().notifyMute(wiseVideoView.getVideoKey());
        }
    }

    /**
     * When the observed state for the key is 4 the request is only logged; any other state sends
     * the notice.
     */
    @Override
    public void pause(String streamId) {
        WiseVideoView wiseVideoView = findView(streamId);
        if (wiseVideoView == null) {
            Logger.e("LiveCastPlayerImpl", "pause WiseVideoView not create");
            return;
        }
        int state = VideoEntireObserver.Companion.getInstance().getCount(wiseVideoView.getVideoKey());
        if (state != 4) {
            VideoEntireController.Companion.getInstanceLazy().notifyBuffering(wiseVideoView.getVideoKey());
        } else {
            Logger.w("LiveCastPlayerImpl", "pause state is error ," + "state = " + state);
        }
    }

    /**
     * State 0 skips the stop notice. Whatever the state, the global state observer is removed
     * afterwards, while the size observer and any lifecycle-bound observers stay.
     */
    @Override
    public void stop(String streamId) {
        WiseVideoView wiseVideoView = findView(streamId);
        if (wiseVideoView == null) {
            Logger.e("LiveCastPlayerImpl", "stop WiseVideoView not create");
            return;
        }
        int state = VideoEntireObserver.Companion.getInstance().getCount(wiseVideoView.getVideoKey());
        Logger.i("LiveCastPlayerImpl", "stop state is ," + "state = " + LiveCastHelper.describePlayerState(state));
        if (state != 0) {
            VideoEntireController.Companion.getInstanceLazy().notifyStop(wiseVideoView.getVideoKey());
        } else {
            Logger.w("LiveCastPlayerImpl", "stop state is error ," + "state = " + state);
        }

        unregisterStateObserver();
    }

    private WiseVideoView findView(String streamId) {
        ViewEntry entry = this.viewEntries.get(streamId);
        return entry == null ? null : entry.view;
    }

    /**
     * Forever observers, where null means not registered; registerEventObservers checks for null
     * first, so each is added at most once.
     */
    private Observer<VideoEvent> stateObserver;

    private Observer<VideoEvent> sizeObserver;

    private void registerEventObservers() {
        if (this.stateObserver == null) {
            this.stateObserver = this::onStateEvent;
            LiveDataEventBus.getTypedChannel("state_changed", VideoEvent.class).observeForever(this.stateObserver);
        }
        if (this.sizeObserver == null) {
            this.sizeObserver = this::handleSizeChange;
            LiveDataEventBus.getTypedChannel("video_size_change", VideoEvent.class).observeForever(this.sizeObserver);
        }
    }

    private void onStateEvent(VideoEvent videoEvent) {
        if (videoEvent == null) {
            return;
        }
        handleStateChange(videoEvent);
    }

    /**
     * Only events whose state field is 1 are handled. Each such event is posted on the default
     * EventBus before the stream lookup, so it is posted even when its video key maps to no known
     * stream. Player state 3 reports the first frame, -1 raises the stuck flag and restarts the
     * stream, and 5 reports completion.
     */
    private void handleStateChange(VideoEvent videoEvent) {
        String streamId = this.videoKeyToStreamId.get(videoEvent.getVideoKey());
        int playerState = videoEvent.getCode();
        Logger.i("LiveCastPlayerImpl", "play stream state change " + streamId + " type=%s, state =%s ",
                Integer.valueOf(videoEvent.getState()), LiveCastHelper.describePlayerState(playerState));
        if (videoEvent.getState() == 1) {
            LiveCastPlayEvent playEvent = new LiveCastPlayEvent();
            playEvent.setPlayState(playerState);
            EventBus.getDefault().post(playEvent);
            if (streamId == null) {
                return;
            }
            ViewEntry entry = this.viewEntries.get(streamId);
            if (entry == null) {
                return;
            }
            // Example: start() at 1000 ms and state 3 at 1450 ms gives onFirstFrame(450); the
            // cleared flag then ignores later state-3 events for this entry. With no listener the
            // flag stays set.
            if (playerState == 3) {
                if (entry.firstFramePending && listener != null) {
                    listener.onFirstFrame(System.currentTimeMillis() - playStartTime);
                    entry.firstFramePending = false;
                }
            } else if (playerState == -1) {
                if (listener != null) {
                    listener.isStuckFlag(1);
                }
                // stop() removes the global state observer and start() adds it back when no
                // lifecycle observers exist; this restart runs inside that observer's own
                // callback.
                stop(streamId);
                start(streamId);
                // firstPlayPending is shared with state 5, so each entry reports only one of the
                // first -1 code and the first completion, whichever comes first.
                if (entry.firstPlayPending) {
                    reportEvent("cdn", "play", playerState);
                    entry.firstPlayPending = false;
                }
            } else if (playerState == 5) {
                // The "play" report with code 0 is sent for every state-5 event, not only the
                // first.
                reportEvent("cdn", "play", 0);
                if (entry.firstPlayPending) {
                    reportEvent("cdn", "completed", playerState);
                    entry.firstPlayPending = false;
                }
            }
            entry.lastState = playerState;
        }
    }

    /**
     * A size event is a VideoEvent of state 7 built with the width as position and the height as
     * total, so the width is read through getDuration() and the height through getTotal().
     */
    private void handleSizeChange(VideoEvent sizeEvent) {
        if (sizeEvent != null && sizeEvent.getState() == 7 && listener != null) {
            listener.onSizeChanged(sizeEvent.getDuration(), sizeEvent.getTotal());
            listener.onVideoSizeChanged(sizeEvent.getVideoKey(), sizeEvent.getDuration(), sizeEvent.getTotal());
        }
    }


    /**
     * Removes only the forever state observer; lifecycle-bound observers are left in place.
     */
    private void unregisterStateObserver() {
        if (this.stateObserver != null) {
            LiveDataEventBus.getTypedChannel("state_changed", VideoEvent.class).removeObserver(this.stateObserver);
            this.stateObserver = null;
        }
    }

    /**
     * Sends nothing when the live room id or service id is empty. The provider comes from the
     * media provider for "rtc", the CDN provider for "cdn", and is left unset for any other type;
     * this class only passes "cdn". The channel type is fixed at 2.
     */
    private void reportEvent(String type, String action, int code) {
        if (TextUtils.isEmpty(liveSession.getStateInfo().getLiveRoomId())) {
            Logger.d("LiveCastPlayerImpl", "report error liveRoomId is null ");
            return;
        }
        if (TextUtils.isEmpty(liveSession.getServiceId())) {
            Logger.d("LiveCastPlayerImpl", "report error serviceId is null ");
            return;
        }

        ReportManagerReq event = new ReportManagerReq();
        event.setChannelType(2);
        event.setType(type);
        event.setAction(action);
        if (TextUtils.equals(type, "rtc")) {
            event.setProvider(liveSession.getStateInfo().getMediaProvider());
        } else if (TextUtils.equals(type, "cdn")) {
            event.setProvider(liveSession.getStateInfo().getCdnProvider());
        }
        event.setCode(code);
        event.setChannelId(liveSession.getStateInfo().getLiveRoomId());
        event.setInChannelId(liveSession.getStateInfo().getLiveId());

        ReportMessageUtils.sendReport(MediaDataWrapper.getInstance().getAppContext(),
                event, liveSession.getStateInfo().getLiveSiteId(), liveSession.getServiceId());
    }


    /**
     * Both pending flags start true and are cleared once their event has been reported. The
     * context is held through a weak reference, so the entry does not keep it reachable.
     */
    private static class ViewEntry {
        public WiseVideoView view;
        private WeakReference<Context> contextWeakRef;
        private int lastState;
        private Boolean firstFramePending;
        private Boolean firstPlayPending;

        public ViewEntry(WiseVideoView v, Context ctx) {
            this.firstFramePending = true;
            this.firstPlayPending = true;
            this.view = v;
            this.contextWeakRef = new WeakReference<>(ctx);
        }
    }


}
