// Stands in for the Agora RTC SDK 3.x (io.agora.rtc, not served) RtcEngine: a plain media engine that keeps its settings and moves no media.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.internal.EncryptionConfig;
import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.AgoraVideoFrame;
import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.CameraCapturerConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The RTC engine. This one has no media engine behind it: it accepts the calls (0 means done), keeps the settings
 * the app reads back, and sends and receives no audio or video. Like the real engine it reports the outcome of
 * joining and leaving a channel to its handlers later, on its own event thread; it raises no media events.
 */
public class RtcEngine {
    private static final int ERR_INVALID_ARGUMENT = -2;

    private static final int ERR_NOT_READY = -3;

    private static RtcEngine instance;

    private final CopyOnWriteArrayList<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();

    private final Set<String> publishStreamUrls = new HashSet<>();

    private final Context context;

    private final IAudioEffectManager audioEffectManager = new EffectManager();

    private String channelName;

    private boolean speakerphoneEnabled;

    private String audioMixingFile;

    private int audioMixingPosition;

    private int nextDataStreamId = 1;

    private final ExecutorService eventThread = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RtcEngineEvents");
        thread.setDaemon(true);
        return thread;
    });

    private long joinTime;

    private RtcEngine(Context context, IRtcEngineEventHandler handler) {
        this.context = context;
        if (handler != null) {
            handlers.add(handler);
        }
    }

    public static synchronized RtcEngine create(RtcEngineConfig config) throws Exception {
        if (config == null || config.mContext == null || config.mAppId == null || config.mAppId.isEmpty()) {
            throw new IllegalArgumentException("RtcEngineConfig needs a context and an app id");
        }
        if (instance == null) {
            instance = new RtcEngine(config.mContext.getApplicationContext(), config.mEventHandler);
        }
        return instance;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        RtcEngineConfig config = new RtcEngineConfig();
        config.mContext = context;
        config.mAppId = appId;
        config.mEventHandler = handler;
        return create(config);
    }

    /**
     * Unlike Agora's destroy, which releases the engine's resources, this only drops the
     * singleton, so the next create builds a new engine; the old engine's handlers, channel and
     * event thread are left as they are.
     */
    public static synchronized void destroy() {
        instance = null;
    }

    /**
     * A view to render a user's video in.
     */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null) {
            handlers.addIfAbsent(handler);
        }
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        this.channelName = channelName;
        long joinedAt = System.currentTimeMillis();
        joinTime = joinedAt;
        // Handlers get optionalUid exactly as passed, even 0, where Agora reports the uid it
        // assigns when 0 is passed.
        eventThread.execute(() -> {
            int elapsed = (int) (System.currentTimeMillis() - joinedAt);
            for (IRtcEngineEventHandler handler : handlers) {
                handler.onJoinChannelSuccess(channelName, optionalUid, elapsed);
            }
        });
        return 0;
    }

    public synchronized int leaveChannel() {
        if (channelName == null) {
            return 0;
        }
        channelName = null;
        // Only totalDuration is filled, in whole seconds: joined 90,500 ms earlier gives 90. Every
        // other counter stays 0, where Agora fills them from the call.
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((System.currentTimeMillis() - joinTime) / 1000);
        eventThread.execute(() -> {
            for (IRtcEngineEventHandler handler : handlers) {
                handler.onLeaveChannel(stats);
            }
        });
        return 0;
    }

    public int renewToken(String token) {
        return channelName == null ? ERR_NOT_READY : 0;
    }

    public int setParameters(String parameters) {
        return parameters == null ? ERR_INVALID_ARGUMENT : 0;
    }

    public int enableAudio() {
        return 0;
    }

    public int disableAudio() {
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        return 0;
    }

    public int muteRemoteAudioStream(int uid, boolean muted) {
        return 0;
    }

    public int muteRemoteVideoStream(int uid, boolean muted) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setDefaultMuteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int setDefaultMuteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setLocalRenderMode(int renderMode, int mirrorMode) {
        return 0;
    }

    public int setRemoteRenderMode(int uid, int renderMode, int mirrorMode) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return config == null ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    public int setCameraCapturerConfiguration(CameraCapturerConfiguration config) {
        return config == null ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int switchCamera() {
        return 0;
    }

    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setRecordingAudioFrameParameters(int sampleRate, int channel, int mode, int samplesPerCall) {
        return 0;
    }

    public int registerAudioFrameObserver(IAudioFrameObserver observer) {
        return 0;
    }

    public int adjustRecordingSignalVolume(int volume) {
        return checkVolume(volume);
    }

    public int adjustPlaybackSignalVolume(int volume) {
        return checkVolume(volume);
    }

    /**
     * Accepts volumes up to 400 here, as checkVolume allows, where Agora's audio-mixing volumes
     * range from 0 to 100; the same holds for the playout and publish mixing volumes below.
     */
    public int adjustAudioMixingVolume(int volume) {
        return checkVolume(volume);
    }

    public int adjustAudioMixingPlayoutVolume(int volume) {
        return checkVolume(volume);
    }

    public int adjustAudioMixingPublishVolume(int volume) {
        return checkVolume(volume);
    }

    private static int checkVolume(int volume) {
        return volume < 0 || volume > 400 ? ERR_INVALID_ARGUMENT : 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
        return 0;
    }

    public synchronized int setDefaultAudioRoutetoSpeakerphone(boolean defaultToSpeaker) {
        speakerphoneEnabled = defaultToSpeaker;
        return 0;
    }

    public synchronized int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    public synchronized boolean isSpeakerphoneEnabled() {
        return speakerphoneEnabled;
    }

    public synchronized int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || filePath.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        audioMixingFile = filePath;
        audioMixingPosition = 0;
        return 0;
    }

    public synchronized int stopAudioMixing() {
        audioMixingFile = null;
        audioMixingPosition = 0;
        return 0;
    }

    public synchronized int pauseAudioMixing() {
        return audioMixingFile == null ? ERR_NOT_READY : 0;
    }

    public synchronized int resumeAudioMixing() {
        return audioMixingFile == null ? ERR_NOT_READY : 0;
    }

    public synchronized int setAudioMixingPosition(int position) {
        if (audioMixingFile == null) {
            return ERR_NOT_READY;
        }
        audioMixingPosition = position;
        return 0;
    }

    /**
     * The mixing position in milliseconds: where it was set, as nothing plays here.
     */
    public synchronized int getAudioMixingCurrentPosition() {
        return audioMixingFile == null ? ERR_NOT_READY : audioMixingPosition;
    }

    /**
     * The length of the mixed file in milliseconds, read from the file.
     */
    public synchronized int getAudioMixingDuration() {
        if (audioMixingFile == null) {
            return ERR_NOT_READY;
        }
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        try {
            retriever.setDataSource(audioMixingFile);
            String duration = retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return ERR_INVALID_ARGUMENT;
        } finally {
            try {
                retriever.release();
            } catch (java.io.IOException | RuntimeException ignored) {
                // the retriever is dropped either way
            }
        }
    }

    public IAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public int enableEncryption(boolean enabled, EncryptionConfig config) {
        return enabled && (config == null || config.encryptionKey == null) ? ERR_INVALID_ARGUMENT : 0;
    }

    /**
     * Ids count up from 1 with no limit, and reliable and ordered are ignored, where Agora allows
     * each user at most five data streams.
     */
    public synchronized int createDataStream(boolean reliable, boolean ordered) {
        return nextDataStreamId++;
    }

    /**
     * Any stream id this engine has handed out is accepted, and the message size is not checked,
     * where Agora caps each message at 1 KB.
     */
    public synchronized int sendStreamMessage(int streamId, byte[] message) {
        if (streamId <= 0 || streamId >= nextDataStreamId || message == null) {
            return ERR_INVALID_ARGUMENT;
        }
        return channelName == null ? ERR_NOT_READY : 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return transcoding == null ? ERR_INVALID_ARGUMENT : 0;
    }

    /**
     * Only keeps the URL; no onRtmpStreamingStateChanged follows, where Agora reports the
     * streaming state through that callback.
     */
    public synchronized int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        if (url == null || url.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        publishStreamUrls.add(url);
        return 0;
    }

    public synchronized int removePublishStreamUrl(String url) {
        return publishStreamUrls.remove(url) ? 0 : ERR_INVALID_ARGUMENT;
    }

    public void setExternalVideoSource(boolean enabled, boolean useTexture, boolean pushMode) {
    }

    public boolean pushExternalVideoFrame(AgoraVideoFrame frame) {
        return frame != null;
    }

    public int setExternalAudioSource(boolean enabled, int sampleRate, int channels) {
        return 0;
    }

    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        return data == null ? ERR_INVALID_ARGUMENT : 0;
    }

    public int setVideoSource(IVideoSource source) {
        return 0;
    }

    /**
     * Keeps the effects the app preloads; nothing is played.
     */
    private static final class EffectManager implements IAudioEffectManager {
        private final Set<Integer> loadedEffects = new HashSet<>();

        @Override
        public synchronized int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan,
                double gain, boolean publish) {
            return filePath == null && !loadedEffects.contains(soundId) ? ERR_INVALID_ARGUMENT : 0;
        }

        @Override
        public synchronized int preloadEffect(int soundId, String filePath) {
            if (filePath == null) {
                return ERR_INVALID_ARGUMENT;
            }
            loadedEffects.add(soundId);
            return 0;
        }

        @Override
        public synchronized int unloadEffect(int soundId) {
            loadedEffects.remove(soundId);
            return 0;
        }
    }
}
