package com.huawei.appgallery.quicknotekit;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.api.ReportListener;
import com.huawei.cloudservice.mediasdk.common.util.SafeArrayOperator;

import java.util.LinkedHashMap;

/**
 * Builds BI call events and passes them to the ReportListener registered under providerKey. Each
 * method sends one event id, and nothing is sent when no listener is registered.
 */
public class CallBiReporter {

    /**
     * Minimum gap between two reports of the same stats type. It applies only to the four
     * report*Stats methods, each timed separately.
     */
    private static final Long reportIntervalMillis = 60000L;

    /**
     * Shared by reportCallEnd and the four stats methods. It is cleared and refilled on each call
     * and handed to the listener as the same object, so a later call overwrites what an earlier
     * one passed.
     */
    private LinkedHashMap<String, String> params = new LinkedHashMap<>();

    // Last report time per stats type: 0 local audio, 1 remote audio, 2 local video, 3 remote video.
    private long[] lastReportTimes = new long[]{0L, 0L, 0L, 0L};

    /**
     * volatile so a thread that skips the lock in getInstance sees a fully built instance.
     */
    private static volatile CallBiReporter instance;

    private static String providerKey = "1";

    private CallBiReporter() {
    }

    public static CallBiReporter getInstance() {
        // The outer check skips the lock once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (CallBiReporter.class) {
                if (instance == null) {
                    instance = new CallBiReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 0 maps to "None", 1 to "audio", and every other value, negatives included, to "video".
     */
    private String getCallTypeName(int i) {
        return i == 0 ? "None" : (i == 1 ? "audio" : "video");
    }

    /**
     * Sends event 671510002 through the shared params map.
     */
    public synchronized void reportCallEnd(int i, int i2, String str, String str2, long j, String str3, int i3) {
        params.clear();
        params.put("stage", "CallEnd");
        params.put("errorCode", String.valueOf(i));
        params.put("traceId", str3);
        params.put("callType", getCallTypeName(i2));
        params.put("beginTime", str);
        params.put("endTime", str2);
        params.put("duration", String.valueOf(j));
        params.put("provider", String.valueOf(i3));
        // The listener is looked up on every call, so a provider registered after startup is still
        // used.
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(providerKey);
        if (reportListener != null) {
            reportListener.onReportStart("671510002", params);
        }
    }

    /**
     * Sends event 671510001 in a fresh map. String.valueOf turns a null id, channel or time into
     * the text "null", while traceId is stored as given.
     */
    public void reportCallResult(int i,
                                 String str,
                                 int callType,
                                 String str2,
                                 String str3,
                                 String str4,
                                 String str5,
                                 int i5,
                                 String str8,
                                 String str9) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("stage", "CallResult");
        linkedHashMap.put("errorCode", String.valueOf(i));
        linkedHashMap.put("traceId", str);
        linkedHashMap.put("callType", getCallTypeName(callType));
        // Caller and callee go through StringUtils.maskAllButFirst before reporting; the user ids
        // do not.
        linkedHashMap.put("caller", StringUtils.maskAllButFirst(str2));
        linkedHashMap.put("callerUserId", String.valueOf(str3));
        linkedHashMap.put("callee", StringUtils.maskAllButFirst(str4));
        linkedHashMap.put("calleeUserId", String.valueOf(str5));
        linkedHashMap.put("provider", String.valueOf(i5));
        linkedHashMap.put("channelId", String.valueOf(str8));
        linkedHashMap.put("callTime", String.valueOf(str9));
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(providerKey);
        if (reportListener != null) {
            reportListener.onReportStart("671510001", linkedHashMap);
        }
    }

    public synchronized void reportLocalAudio(HwLocalAudioStats hwLocalAudioStats, String str, int i, int callType) {
        if (hwLocalAudioStats == null) {
            Logger.e("CallMaintainBiReport", "LocalAudioStats state is null");
            return;
        }
        // A zero slot lets the first report through. Example: last report at 100000 and now 150000
        // gives a gap of 50000, so it is skipped; at 160000 it is sent.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SafeArrayOperator.getLongSafely(0, this.lastReportTimes)
            < reportIntervalMillis) {
            return;
        }
        this.params.clear();
        this.params.put("stage", "LocalAudio");
        this.params.put("errorCode", String.valueOf(0));
        this.params.put("traceId", str);
        // callType is fixed to "audio" here whatever the arguments, and the last argument is
        // reported as mediaUid.
        this.params.put("callType", "audio");
        this.params.put("numChannels", String.valueOf(hwLocalAudioStats.numChannels));
        this.params.put("sentSampleRate", String.valueOf(hwLocalAudioStats.sentSampleRate));
        this.params.put("sentBitrate", String.valueOf(hwLocalAudioStats.sentBitrate));
        this.params.put("provider", String.valueOf(i));
        this.params.put("mediaUid", String.valueOf(callType));
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(providerKey);
        if (reportListener != null) {
            reportListener.onReportStart("671510004", this.params);
        }
        // The slot is updated even when no listener was found, so the 60 s window counts from the
        // attempt. Throttled calls never reach this line.
        SafeArrayOperator.setLongSafely(0, this.lastReportTimes, currentTimeMillis);
    }

    /**
     * Sends event 671510006 at most once per interval, using slot 2.
     */
    public synchronized void reportLocalVideo(HwLocalVideoStats hwLocalVideoStats, String str, int i, int callType) {
        if (hwLocalVideoStats == null) {
            Logger.e("CallMaintainBiReport", "LocalVideoStats state is null");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SafeArrayOperator.getLongSafely(2, this.lastReportTimes)
            < reportIntervalMillis) {
            return;
        }
        this.params.clear();
        this.params.put("stage", "LocalVideo");
        this.params.put("errorCode", String.valueOf(0));
        this.params.put("traceId", str);
        this.params.put("callType", "video");
        this.params.put("sentBitrate", String.valueOf(hwLocalVideoStats.sentBitrate));
        this.params.put("sentFrameRate", String.valueOf(hwLocalVideoStats.sentFrameRate));
        this.params.put("encoderOutputFrameRate", String.valueOf(hwLocalVideoStats.encoderOutputFrameRate));
        this.params.put("rendererOutputFrameRate", String.valueOf(hwLocalVideoStats.rendererOutputFrameRate));
        this.params.put("targetBitrate", String.valueOf(hwLocalVideoStats.targetBitrate));
        this.params.put("targetFrameRate", String.valueOf(hwLocalVideoStats.targetFrameRate));
        this.params.put("qualityAdaptIndication", String.valueOf(hwLocalVideoStats.qualityAdaptIndication));
        this.params.put("encodedBitrate", String.valueOf(hwLocalVideoStats.encodedBitrate));
        this.params.put("encodedFrameWidth", String.valueOf(hwLocalVideoStats.encodedFrameWidth));
        this.params.put("encodedFrameHeight", String.valueOf(hwLocalVideoStats.encodedFrameHeight));
        this.params.put("encodedFrameCount", String.valueOf(hwLocalVideoStats.encodedFrameCount));
        this.params.put("codecType", String.valueOf(hwLocalVideoStats.codecType));
        this.params.put("provider", String.valueOf(i));
        this.params.put("mediaUid", String.valueOf(callType));
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(providerKey);
        if (reportListener != null) {
            reportListener.onReportStart("671510006", this.params);
        }
        SafeArrayOperator.setLongSafely(2, this.lastReportTimes, currentTimeMillis);
    }

    /**
     * Sends event 671510005 at most once per interval, using slot 1.
     */
    public synchronized void reportRemoteAudio(HwRemoteAudioStats hwRemoteAudioStats, String str, int i, int callType) {
        if (hwRemoteAudioStats == null) {
            Logger.e("CallMaintainBiReport", "RemoteAudioStats state is null");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SafeArrayOperator.getLongSafely(1, this.lastReportTimes)
            < reportIntervalMillis) {
            return;
        }
        this.params.clear();
        this.params.put("stage", "RemoteAudio");
        this.params.put("errorCode", String.valueOf(0));
        this.params.put("traceId", str);
        this.params.put("callType", "audio");
        this.params.put("uid", String.valueOf(hwRemoteAudioStats.uid));
        this.params.put("quality", String.valueOf(hwRemoteAudioStats.quality));
        this.params.put("networkTransportDelay", String.valueOf(hwRemoteAudioStats.networkTransportDelay));
        this.params.put("jitterBufferDelay", String.valueOf(hwRemoteAudioStats.jitterBufferDelay));
        this.params.put("audioLossRate", String.valueOf(hwRemoteAudioStats.audioLossRate));
        this.params.put("numChannels", String.valueOf(hwRemoteAudioStats.numChannels));
        this.params.put("receivedSampleRate", String.valueOf(hwRemoteAudioStats.receivedSampleRate));
        this.params.put("receivedBitrate", String.valueOf(hwRemoteAudioStats.receivedBitrate));
        this.params.put("totalFrozenTime", String.valueOf(hwRemoteAudioStats.totalFrozenTime));
        this.params.put("frozenRate", String.valueOf(hwRemoteAudioStats.frozenRate));
        this.params.put("provider", String.valueOf(i));
        this.params.put("mediaUid", String.valueOf(callType));
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(providerKey);
        if (reportListener != null) {
            reportListener.onReportStart("671510005", this.params);
        }
        SafeArrayOperator.setLongSafely(1, this.lastReportTimes, currentTimeMillis);
    }

    /**
     * Sends event 671510007 at most once per interval, using slot 3.
     */
    public synchronized void reportRemoteVideo(HwRemoteVideoStats hwRemoteVideoStats, String str, int i, int i2) {
        if (hwRemoteVideoStats == null) {
            Logger.e("CallMaintainBiReport", "RemoteVideoStats state is null");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - SafeArrayOperator.getLongSafely(3, this.lastReportTimes)
            < reportIntervalMillis) {
            return;
        }
        this.params.clear();
        this.params.put("stage", "RemoteVideo");
        this.params.put("errorCode", String.valueOf(0));
        this.params.put("traceId", str);
        this.params.put("callType", "video");
        this.params.put("delay", String.valueOf(hwRemoteVideoStats.delay));
        this.params.put("width", String.valueOf(hwRemoteVideoStats.width));
        this.params.put("height", String.valueOf(hwRemoteVideoStats.height));
        this.params.put("receivedBitrate", String.valueOf(hwRemoteVideoStats.receivedBitrate));
        this.params.put("decoderOutputFrameRate", String.valueOf(hwRemoteVideoStats.decoderOutputFrameRate));
        this.params.put("rendererOutputFrameRate", String.valueOf(hwRemoteVideoStats.rendererOutputFrameRate));
        this.params.put("packetLossRate", String.valueOf(hwRemoteVideoStats.packetLossRate));
        this.params.put("rxStreamType", String.valueOf(hwRemoteVideoStats.rxStreamType));
        this.params.put("totalFrozenTime", String.valueOf(hwRemoteVideoStats.totalFrozenTime));
        this.params.put("frozenRate", String.valueOf(hwRemoteVideoStats.frozenRate));
        this.params.put("provider", String.valueOf(i));
        this.params.put("mediaUid", String.valueOf(i2));
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(providerKey);
        if (reportListener != null) {
            reportListener.onReportStart("671510007", this.params);
        }
        SafeArrayOperator.setLongSafely(3, this.lastReportTimes, currentTimeMillis);
    }

    /**
     * Sends event 671510003, the same id as reportReconnect; only the stage value tells the two
     * apart.
     */
    public void reportDisconnect(String str, int i, int i2) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.clear();
        linkedHashMap.put("stage", "Disconnect");
        linkedHashMap.put("errorCode", String.valueOf(0));
        linkedHashMap.put("traceId", str);
        linkedHashMap.put("callType", getCallTypeName(i));
        linkedHashMap.put("provider", String.valueOf(i2));
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(providerKey);
        if (reportListener != null) {
            reportListener.onReportStart("671510003", linkedHashMap);
        }
    }

    /**
     * Sends event 671510008 without an errorCode entry.
     */
    public void reportCallDelay(String str,
                                int i,
                                long j,
                                long joinRTCTime,
                                long j3,
                                int i4,
                                String str3) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        // joinDelay = joinRTCTime - j, and allDelay adds j3 to it. Example: j=1000,
        // joinRTCTime=1800 and j3=500 give joinDelay 800 and allDelay 1300.
        long j4 = joinRTCTime - j;
        linkedHashMap.put("stage", "CallDelay");
        linkedHashMap.put("traceId", str);
        linkedHashMap.put("callType", getCallTypeName(i));
        linkedHashMap.put("joinDelay", String.valueOf(j4));
        linkedHashMap.put("allDelay", String.valueOf(j3 + j4));
        linkedHashMap.put("provider", String.valueOf(i4));
        linkedHashMap.put("mediaUid", str3);
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(providerKey);
        if (reportListener != null) {
            reportListener.onReportStart("671510008", linkedHashMap);
        }
    }

    /**
     * The elapsed value and channel are reported as given, under event 671510003.
     */
    public void reportReconnect(String str, String str2, int i, int i2, int i3) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.clear();
        linkedHashMap.put("stage", "Reconnect");
        linkedHashMap.put("errorCode", String.valueOf(0));
        linkedHashMap.put("traceId", str);
        linkedHashMap.put("callType", getCallTypeName(i2));
        linkedHashMap.put("channel", str2);
        linkedHashMap.put("elapsed", String.valueOf(i));
        linkedHashMap.put("provider", String.valueOf(i3));
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(providerKey);
        if (reportListener != null) {
            reportListener.onReportStart("671510003", linkedHashMap);
        }
    }
}
