/*
 * Creates a WiseVideoView and follows its play state from the "state_changed" channel of
 * LiveDataEventBus. Each VideoEvent with state 1 is re-posted as a LiveCastPlayEvent on the
 * default EventBus and may restart playback, after which playState is refreshed from
 * VideoEntireObserver. stopVideo, resumeVideo, pauseVideo and startVideo forward to
 * VideoEntireController by the view's video key, so they act only after createVideoView. The
 * channel is watched either through a LifecycleOwner context or through one permanent observer,
 * which pauseVideo removes and startVideo can add back.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.huawei.appgallery.videokit.api.PlayerConfig;
import com.huawei.appgallery.videokit.api.VideoEntireController;
import com.huawei.appgallery.videokit.api.VideoEntireObserver;
import com.huawei.appgallery.videokit.api.WiseVideoView;
import com.huawei.appgallery.videokit.impl.eventbus.LiveDataEventBus;
import com.huawei.appgallery.videokit.impl.eventbus.VideoEvent;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.livecast.bean.LiveCastPlayEvent;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;

public class VideoKitManager {
    private static final String TAG = "VideoKitMgr";
    private static final String VIDEO_BUS_PLAY_STATE_KEY = "state_changed";
    /**
     * True while a lifecycle-bound observer is active; it keeps startVideo from adding a permanent
     * observer alongside it.
     */
    private boolean observing;
    /**
     * Last play state read back after an event; starts at 0 and is compared with the code of each
     * state 1 event.
     */
    private int playState;
    private Observer<VideoEvent> stateObserver;
    WiseVideoView videoView;

    // Lifecycle-bound observation when the context is a LifecycleOwner, otherwise a permanent observer.
    private void observeStateChange(Context context) {
        WeakReference weakReference = new WeakReference(context);
        LifecycleOwner lifecycleOwner = (LifecycleOwner) (weakReference.get() instanceof LifecycleOwner ? weakReference.get() : null);
        if (lifecycleOwner != null) {
            // Guards against adding a second lifecycle observer. It is reset when that owner is
            // destroyed, so a later LifecycleOwner context adds a new observer.
            if (!this.observing) {
                this.observing = true;
                lifecycleOwner.getLifecycle().addObserver(new LifecycleEventObserver() {
                    @Override
                    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                        if (event == Lifecycle.Event.ON_DESTROY) {
                            VideoKitManager.this.observing = false;
                        }
                    }
                });
                // LiveData observe ties this observer to the owner, so it is removed on ON_DESTROY
                // without a removeObserver call.
                LiveDataEventBus.getTypedChannel(VIDEO_BUS_PLAY_STATE_KEY, VideoEvent.class).observe(lifecycleOwner, new Observer<VideoEvent>() {
                    @Override
                    public void onChanged(VideoEvent videoEvent) {
                        if (videoEvent != null) {
                            VideoKitManager.this.onPlayStateChanged(videoEvent);
                        }
                    }
                });
                return;
            }
            return;
        }
        // A context that is not a LifecycleOwner gets the permanent observer, added only if none
        // is held.
        ensureObserver();
    }

    private void onPlayStateChanged(VideoEvent videoEvent) {
        int code = videoEvent.getCode();
        String describePlayerState = LiveCastHelper.describePlayerState(this.playState);
        String describePlayerState2 = LiveCastHelper.describePlayerState(code);
        // Logs the stored previous state and the new code at error level, whatever the event's
        // state value.
        Logger.e("VideoKitMgr", "play stream state change : %s,curState:%s", describePlayerState, describePlayerState2);
        // Only events with state 1 are re-posted or can trigger a restart; others are just logged.
        if (videoEvent.getState() == 1) {
            LiveCastPlayEvent liveCastPlayEvent = new LiveCastPlayEvent();
            liveCastPlayEvent.setPlayState(code);
            EventBus.getDefault().post(liveCastPlayEvent);
            // i holds the state from before this event; playState is refreshed only after any
            // restart.
            int i = this.playState;
            // Restart playback when it moves from state 7 to 6 or reports -1.
            if ((i == 7 && code == 6) || code == -1) {
                // The restart is stopVideo then startVideo, which may also add the permanent
                // observer back.
                stopVideo();
                startVideo();
            }
            // playState becomes the state stored for this view's key, which WiseVideoView keeps as
            // its count. Before createVideoView there is no view and it stays as it was.
            if (this.videoView != null) {
                this.playState = VideoEntireObserver.Companion.getInstance().getCount(this.videoView.getVideoKey());
            }
        }
    }

    private void ensureObserver() {
        if (this.stateObserver == null) {
            this.stateObserver = new Observer<VideoEvent>() {
                @Override
                public void onChanged(VideoEvent videoEvent) {
                    if (videoEvent != null) {
                        VideoKitManager.this.onPlayStateChanged(videoEvent);
                    }
                }
            };
            // observeForever keeps this observer until removeObserver, which only pauseVideo
            // calls.
            LiveDataEventBus.getTypedChannel(VIDEO_BUS_PLAY_STATE_KEY, VideoEvent.class).observeForever(this.stateObserver);
        }
    }

    private void removeObserver() {
        if (this.stateObserver != null) {
            LiveDataEventBus.getTypedChannel(VIDEO_BUS_PLAY_STATE_KEY, VideoEvent.class).removeObserver(this.stateObserver);
            this.stateObserver = null;
        }
    }

    /**
     * Each call replaces videoView, so later controls act on the newest view's key.
     */
    public WiseVideoView createVideoView(Context context, PlayerConfig playerConfig, int i, int i2) {
        new WeakReference<>(context);
        this.videoView = new WiseVideoView(context);
        this.videoView.setMediaType(i);
        this.videoView.setViewType(i2);
        this.videoView.setBaseInfo(playerConfig);
        observeStateChange(context);
        Logger.d(TAG, "VideoKitMgr,  createVideoView ");
        return this.videoView;
    }

    public void stopVideo() {
        WiseVideoView wiseVideoView = this.videoView;
        // Does nothing until createVideoView has set the view.
        if (wiseVideoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyResume(wiseVideoView.getVideoKey());
        }
    }

    public void resumeVideo() {
        Logger.e("VideoKitMgr", "onStart");
        // Skipped while the count for the view's key is 0; pauseVideo has the same guard.
        if (this.videoView != null && VideoEntireObserver.Companion.getInstance().getCount(this.videoView.getVideoKey()) != 0) {
            VideoEntireController.Companion.getInstanceLazy().notifyReady(this.videoView.getVideoKey());
        }
    }

    public void pauseVideo() {
        if (this.videoView != null && VideoEntireObserver.Companion.getInstance().getCount(this.videoView.getVideoKey()) != 0) {
            VideoEntireController.Companion.getInstanceLazy().notifyBuffering(this.videoView.getVideoKey());
        }
        // The permanent observer is removed even when no view exists; a lifecycle-bound observer
        // is left in place.
        removeObserver();
    }

    public void startVideo() {
        Logger.i(TAG, "startVideo");
        if (this.videoView != null) {
            VideoEntireController.Companion.getInstanceLazy().notifyComplete(this.videoView.getVideoKey());
        } else {
            Logger.e(TAG, "video is null");
        }
        // Adds the permanent observer back only when no lifecycle observer is active and none is
        // held, e.g. after pauseVideo removed it.
        if (!this.observing && this.stateObserver == null) {
            ensureObserver();
        }
    }
}
