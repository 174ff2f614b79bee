/*
 * Builds analytics report records for a live-cast session and hands each one, with its event code,
 * to a ReportListener's onReportStart. The records are insertion-ordered string maps. A lazily
 * created singleton holds the session context, which callers supply through the setters and
 * initBiProvider before reporting. putCommonParams reads mInLiveParams and mLiveCastStateInfo
 * without null checks, so both must be set before any report that uses it. reportStartLiveAction
 * stamps a start time per live id in one of four static maps, and reportLeaveLiveAction reads it
 * back through getDurationSeconds to get a duration in whole seconds. Stats reports are throttled
 * per stats kind by timestamps kept in an array.
 */
package com.huawei.cloudservice.mediasdk.common.bireport;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.common.BiReportAdapter;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.LocalUserInfoProvider;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.api.ReportListener;
import com.huawei.cloudservice.mediasdk.common.entry.BiReportConstant;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.livecast.LiveCastUserManager;
import com.huawei.cloudservice.mediasdk.livecast.bean.InLiveParams;
import com.huawei.cloudservice.mediasdk.livecast.entry.LiveCastStateInfo;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * Singleton reporter. Implementing BiReportCallback lets callers reach reportWithLong,
 * reportWithCode, reportSimple and reportFailure through that interface.
 */
public class LiveCastBiReport implements BiReportCallback {
    private static final String TAG = "LiveCastBiReport";

    /**
     * Created once by getInstance and returned by every later call to it.
     */
    private static LiveCastBiReport sInstance;

    /**
     * Each of the four start-time maps holds at most one entry, because recordStartTime clears the
     * map before it puts. Keys are live ids and may be null, since HashMap accepts a null key.
     */
    private static final HashMap<String, Long> mAnchorLiveStartTime = new HashMap<>();
    private static final HashMap<String, Long> mManagerStartTime = new HashMap<>();
    private static final HashMap<String, Long> mAnchorStartTime = new HashMap<>();
    private static final HashMap<String, Long> mPublicStartTime = new HashMap<>();

    /**
     * Assigned only in getInstance. putCommonParams leaves out "timestamp" while it is null.
     */
    private SimpleDateFormat mSdf;

    /**
     * The value -1 means unset, and reportLiveCastDelay then omits "connectDelay".
     */
    private long mConnectDelayTime = -1;

    private InLiveParams mInLiveParams;

    private LiveCastStateInfo mLiveCastStateInfo;

    private ReportListener mMediaServiceBiProvider;

    private LiveCastUserManager mAudienceCounter;

    private String mClientTraceId;

    private String mSdkVersion;

    /**
     * Indexed by statsType. reportLiveStats uses slots 0 to 3 (local audio, remote audio, local
     * video, remote video). Reads and writes go through clones, so the array is replaced as a
     * whole rather than changed in place.
     */
    private long[] mLasStatsReportTimes = {0, 0, 0, 0, 0, 0};

    /**
     * Read once from the MediaDataWrapper singleton when the instance is constructed. The report
     * methods that add it later reuse this value.
     */
    private String deviceId = MediaDataWrapper.getInstance().getAuthToken();

    /**
     * Chooses a start-time map by the leave event code, looks up the current live id and returns
     * the elapsed whole seconds. An empty code returns 0 before the clock is read. Each map is
     * filled by recordStartTime under a different start code.
     */
    private long getDurationSeconds(LiveCastStateInfo liveCastStateInfo, String eventCode) {
        long duration = 0L;
        if (eventCode.isEmpty()) {
            return duration;
        }

        long now = System.currentTimeMillis();
        Long startTime = 0L;
        switch (eventCode) {
            case "671520002":
                startTime = mAnchorLiveStartTime.get(liveCastStateInfo.getLiveId());
                break;
            case "671520004":
                startTime = mManagerStartTime.get(liveCastStateInfo.getLiveId());
                // recordStartTime may have stored the manager start under a null live id. In that
                // case the null key is tried as a fallback.
                if (startTime == null) {
                    startTime = mManagerStartTime.get(null);
                }
                break;
            case "671520006":
                startTime = mAnchorStartTime.get(liveCastStateInfo.getLiveId());
                break;
            case "671520007":
                // audience roles (RTC and CDN) are timed from the manager start times
                if (liveCastStateInfo.getBusinessRole() == 4
                    || liveCastStateInfo.getBusinessRole() == 5) {
                    startTime = mManagerStartTime.get(liveCastStateInfo.getLiveId());
                } else {
                    startTime = mAnchorLiveStartTime.get(liveCastStateInfo.getLiveId());
                }
                break;
            case "671520009":
                startTime = mPublicStartTime.get(liveCastStateInfo.getLiveId());
                break;
            default:
                break;
        }
        // A missing start time gives a duration of 0. Example: now 1_700_000_123_456 ms and start
        // 1_700_000_000_000 ms give 123.
        duration = startTime != null ? (now - startTime) / 1000 : 0L;
        return duration;
    }

    /**
     * Turns the numeric role from LiveCastStateInfo into the label written to the "businessRole"
     * field. Any value outside 1 to 5 becomes the string "NULL".
     */
    private String getBusinessRoleName(int businessRole) {
        String name;
        switch (businessRole) {
            case 1:
                name = "OWNER";
                break;
            case 2:
                name = "ANCHOR";
                break;
            case 3:
                name = "MANAGER";
                break;
            case 4:
                name = "RTC_AUDIENCE";
                break;
            case 5:
                name = "CDN_AUDIENCE";
                break;
            default:
                name = "NULL";
        }

        return name;
    }

    /**
     * Adds the fields shared by most reports. Callers that put the same key afterwards overwrite
     * the value, but LinkedHashMap keeps the key's first position. reportStopLiveAction calls this
     * after its own keys, so there the common keys come last.
     */
    private void putCommonParams(int errorCode, LinkedHashMap<String, String> params) {
        if (params == null) {
            return;
        }
        params.put("clientTraceId", mClientTraceId);
        params.put("sdkVersion", mSdkVersion);
        if (mSdf != null) {
            params.put("timestamp", mSdf.format(new Date()));
        }
        // An empty media uid, or the literal "0", is treated as absent and leaves the key out.
        if (!TextUtils.isEmpty(mInLiveParams.mediaUid) && !"0".equals(mInLiveParams.mediaUid)) {
            params.put("mediaUid", mInLiveParams.mediaUid);
        }
        if (!TextUtils.isEmpty(mInLiveParams.chatRoomId)) {
            params.put("chatRoomId", mInLiveParams.chatRoomId);
        }
        params.put("provider", String.valueOf(mLiveCastStateInfo.getMediaProvider()));

        String room = mLiveCastStateInfo.getLiveRoomId();
        params.put("channelId", String.valueOf(mInLiveParams.channelId));
        // A null room id or live id is written as the text "null", so both keys are always
        // present.
        params.put("roomId", (room == null ? "null" : room));
        String liveId = mLiveCastStateInfo.getLiveId();
        params.put("liveId", (liveId == null ? "null" : liveId));
        params.put("errorCode", String.valueOf(errorCode));
        params.put("businessRole", getBusinessRoleName(mLiveCastStateInfo.getBusinessRole()));
        params.put("deviceType", DeviceUtil.getType());
        params.put("deviceId", deviceId);
    }

    /**
     * Stores a copy of the array so the caller's array stays separate. A null argument keeps the
     * current timestamps.
     */
    private void setLastStatsReportTimes(long[] timeStamps) {
        if (timeStamps != null) {
            mLasStatsReportTimes = timeStamps.clone();
        }
    }

    /**
     * Only the four start codes record anything, and all other codes return early. The map is
     * cleared first, so starting a new live id discards the previous id's start time.
     * reportStartLiveAction calls this for every event code it reports.
     */
    private void recordStartTime(String liveId, String eventCode) {
        HashMap<String, Long> map;
        switch (eventCode) {
            case "671520001":
                map = mAnchorLiveStartTime;
                map.clear();
                break;
            case "671520003":
                map = mManagerStartTime;
                map.clear();
                break;
            case "671520005":
                map = mAnchorStartTime;
                map.clear();
                break;
            case "671520008":
                map = mPublicStartTime;
                map.clear();
                break;
            default:
                return;
        }
        map.put(liveId, System.currentTimeMillis());
    }

    /**
     * Uses double-checked locking to construct the instance. mSdf is assigned inside the lock,
     * right after construction and before the lock is released.
     */
    public static LiveCastBiReport getInstance() {
        if (sInstance == null) {
            synchronized (LiveCastBiReport.class) {
                if (sInstance == null) {
                    sInstance = new LiveCastBiReport();
                    sInstance.mSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns a copy so reportLiveStats can edit slots freely. The field changes only when the
     * copy is passed back through setLastStatsReportTimes.
     */
    private long[] getLastStatsReportTimes() {
        long[] timeStamps = mLasStatsReportTimes.clone();
        return timeStamps;
    }

    /**
     * Reports join latency under code 671520014. Role 5 (CDN_AUDIENCE) gets userType "1" and
     * joinDelay 0. Other roles get joinDelay = mJoinRtcTime - mJoinWsTime. allDelay = now -
     * mJoinWsTime. Example: mJoinWsTime 1000, mJoinRtcTime 1800 and now 2500 give joinDelay 800
     * and allDelay 1500.
     */
    public void reportLiveCastDelay() {
        long rtcDeley = 0;
        long wsDelay = 0;
        LinkedHashMap<String, String> params = new LinkedHashMap<>();

        params.put("stage", BiEventCodes.getEventNames().get("671520014"));

        params.put("liveId", mLiveCastStateInfo.getLiveId());
        params.put("mediaType", "video");

        if (mLiveCastStateInfo.getBusinessRole() == 5) {
            params.put("userType", "1");
            rtcDeley = 0L;
        } else {
            params.put("userType", "0");
            if (mInLiveParams != null) {
                rtcDeley = mInLiveParams.mJoinRtcTime - mInLiveParams.mJoinWsTime;
            }
        }
        if (mInLiveParams != null) {
            wsDelay = System.currentTimeMillis() - mInLiveParams.mJoinWsTime;
        }
        // Both delays stay 0 when mInLiveParams is null, so nothing is sent in that case.
        if (rtcDeley == 0L && wsDelay == 0L) {
            Logger.w(TAG, "biReportLiveCastDelay time is 0");
            return;
        }
        params.put("joinDelay", String.valueOf(rtcDeley));
        params.put("allDelay", String.valueOf(wsDelay));
        params.put("provider", String.valueOf(mLiveCastStateInfo.getMediaProvider()));

        if (mConnectDelayTime != -1) {
            params.put("connectDelay", String.valueOf(mConnectDelayTime));
        }

        // The four init times are copied as stored, with no subtraction.
        if (mInLiveParams != null) {
            params.put("localAudioTime", String.valueOf(mInLiveParams.initLocalAudioTime));
            params.put("localVideoTime", String.valueOf(mInLiveParams.initLocalVideoTime));
            params.put("remoteAudioTime", String.valueOf(mInLiveParams.initRemoteAudioTime));
            params.put("remoteVideoTime", String.valueOf(mInLiveParams.initRemoteVideoTime));
        }

        String room = mLiveCastStateInfo.getLiveRoomId();
        params.put("roomId", (room == null ? "null" : room));
        params.put("deviceType", DeviceUtil.getType());
        params.put("deviceId", deviceId);

        Logger.i(TAG, "biReportLiveCastDelay,joinDelayTime:" + rtcDeley + ",allDelay:" + wsDelay);
        // Unlike the other report methods, the listener check comes after the record is built and
        // logged.
        if (mMediaServiceBiProvider != null) {
            mMediaServiceBiProvider.onReportStart("671520014", params);
        } else {
            Logger.w(TAG, "biReportLiveCastDelay mMediaServiceBiProvider is null");
        }
    }

    /**
     * The value is included in every later delay report. Passing -1 removes it again.
     */
    public void setConnectDelay(long mConnectDelayTime) {
        this.mConnectDelayTime = mConnectDelayTime;
    }

    /**
     * Maps the stats object's class to a slot and an event code and drops the call if that slot
     * reported too recently. It then copies every declared field of the object into the record,
     * adds the context keys, sends the record and stamps the slot.
     */
    public void reportLiveStats(Context context, Object value, String selfUid, LocalUserInfoProvider userInfoProvider) {
        String stage = "";
        if (mMediaServiceBiProvider == null) {
            return;
        }
        if (value != null) {
            int statsType = 0;
            String eventCode = "";
            // Slot and code assignment: local video gives 2 and 671520012, remote video 3 and
            // 671520013, local audio 0 and 671520010, remote audio 1 and 671520011.
            if (value instanceof HwLocalVideoStats) {
                statsType = 2;
                eventCode = "671520012";
                stage = "onLocalVideoStats";
            } else if (value instanceof HwRemoteVideoStats) {
                statsType = 3;
                eventCode = "671520013";
                stage = "onRemoteVideoStats";
            } else if (value instanceof HwLocalAudioStats) {
                statsType = 0;
                eventCode = "671520010";
                stage = "onLocalAudioStats";
            } else if (value instanceof HwRemoteAudioStats) {
                statsType = 1;
                eventCode = "671520011";
                stage = "onRemoteAudioStats";
            }
            long timeNow = System.currentTimeMillis();
            // Throttle check. If the slot last reported at time T, a call at T plus
            // CONF_REPORT_INTERVAL is dropped, and one a millisecond later goes through. Slots
            // start at 0, so the first report of each kind passes.
            if (statsType >= 0 && statsType < getLastStatsReportTimes().length
                && timeNow - getLastStatsReportTimes()[statsType] <= BiReportConstant.CONF_REPORT_INTERVAL) {
                return;
            }

            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            // getDeclaredFields returns private fields but not inherited ones, in no guaranteed
            // order. String.valueOf turns a null field value into "null". An
            // IllegalAccessException ends the loop, and the fields already copied are kept.
            Field[] fields = value.getClass().getDeclaredFields();
            try {
                for (Field field : fields) {
                    field.setAccessible(true);
                    String key = field.getName();
                    String tmp = String.valueOf(field.get(value));
                    params.put(key, tmp);
                }
            } catch (IllegalAccessException e) {
                Logger.e(TAG, "biReportLiveStats Message:" + e.getMessage());
            }

            // These keys are put after the reflected fields. A stats field with the same name,
            // such as liveId, therefore has its value replaced.
            params.put("stage", stage);
            String liveId = mLiveCastStateInfo.getLiveId();

            params.put("liveId", (liveId == null ? "null" : liveId));
            params.put("mediaType", "video");
            // The else branch runs only when the value matches none of the four stats classes,
            // because these four codes are the only ones assigned above.
            if (eventCode.equals("671520010")
                || eventCode.equals("671520011")
                || eventCode.equals("671520012")
                || eventCode.equals("671520013")) {
                params.put("provider", String.valueOf(mLiveCastStateInfo.getMediaProvider()));
                params.put("userId", String.valueOf(userInfoProvider.getUserId()));
            } else {
                selfUid = MediaDataWrapper.getInstance().getUserId(selfUid);
                selfUid = (selfUid == null ? "null" : selfUid);
                params.put("selfUid", selfUid);
            }
            // Remote stats records also carry mediaUid. Local ones carry the device fields
            // instead.
            if (eventCode.equals("671520011")
                || eventCode.equals("671520013")) {
                params.put("mediaUid", mInLiveParams.mediaUid);
            }
            if (eventCode.equals("671520010")
                || eventCode.equals("671520012")) {
                params.put("deviceType", DeviceUtil.getType());
                params.put("deviceId", deviceId);
            }
            mMediaServiceBiProvider.onReportStart(eventCode, params);
            // The slot is stamped only after onReportStart returns, so a report that throws does
            // not start the throttle window.
            long[] timeStamps = getLastStatsReportTimes();
            if (statsType < timeStamps.length) {
                timeStamps[statsType] = timeNow;
            }
            setLastStatsReportTimes(timeStamps);
        }
    }

    /**
     * Records the start time before building the record, so a later reportLeaveLiveAction can
     * measure the duration. It then adds the common fields and extra fields chosen by event code.
     */
    public void reportStartLiveAction(Context context, String eventCode, int errorCode,
        LocalUserInfoProvider userInfoProvider) {
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "biReportStartLiveActionInfo mMediaServiceBiProvider is null");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        recordStartTime(mLiveCastStateInfo.getLiveId(), eventCode);
        putCommonParams(errorCode, params);
        params.put("stage", BiEventCodes.getEventNames().get(eventCode));

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        String time = format.format(new Date());
        params.put("beginTime", time);

        if (eventCode.equals("671520001")
            || eventCode.equals("671520008")) {
            // These puts overwrite the values from putCommonParams. Here mediaUid is written even
            // when it is empty or "0".
            params.put("provider", String.valueOf(mLiveCastStateInfo.getMediaProvider()));
            params.put("channelId", String.valueOf(mInLiveParams.channelId));
            params.put("mediaUid", String.valueOf(mInLiveParams.mediaUid));
        }

        if (eventCode.equals("671520001")
            || eventCode.equals("671520003")) {
            params.put("userId", String.valueOf(userInfoProvider.getUserId()));
            // The nickname passes through StringUtils2.maskAllButFirst before it is added.
            params.put("nickName", StringUtils2.maskAllButFirst(userInfoProvider.getNickName()));
        }

        if (eventCode.equals("671520003")) {
            params.put("deviceType", DeviceUtil.getType());
            params.put("deviceId", deviceId);
        }
        if (eventCode.equals("671520008")) {
            params.put("userId", String.valueOf(userInfoProvider.getUserId()));
        }
        mMediaServiceBiProvider.onReportStart(eventCode, params);
    }

    /**
     * The trace id and SDK version stored here are added to every record by putCommonParams.
     */
    public void setClientInfo(Context context, String clientTraceId, String sdkVersion) {
        if (context != null) {
            context.getApplicationContext();
        }
        this.mClientTraceId = clientTraceId;
        mSdkVersion = sdkVersion;
    }

    /**
     * reportLeaveLiveAction reads the user count from this object for codes 671520002 and
     * 671520007.
     */
    public void setAudienceCounter(LiveCastUserManager audienceCounter) {
        mAudienceCounter = audienceCounter;
    }

    public void setInLiveParams(InLiveParams mInLiveParams) {
        this.mInLiveParams = mInLiveParams;
    }

    public void setLiveCastStateInfo(LiveCastStateInfo mLiveCastStateInfo) {
        this.mLiveCastStateInfo = mLiveCastStateInfo;
    }

    /**
     * Sends a timed step under code 671520110, with the step name as "state" and the cost as
     * "time".
     */
    public void reportEventTime(String eventState, int errorCode, long cost) {
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "biReportEventTime mMediaServiceBiProvider is null");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        putCommonParams(errorCode, params);
        params.put("stage", BiEventCodes.getEventNames().get("671520110"));
        params.put("state", eventState);
        params.put("time", String.valueOf(cost));
        mMediaServiceBiProvider.onReportStart("671520110", params);
    }

    @Override
    public void reportWithLong(String event, int errorCode, long respMs, String destinationServer) {
        String eventCodeInvoke = "671520108";
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "biReportServerInvoke mMediaServiceBiProvider is null");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        putCommonParams(errorCode, params);
        params.put("stage", BiEventCodes.getEventNames().get(eventCodeInvoke));
        params.put("state", event);
        params.put("cast", String.valueOf(respMs));
        params.put("message", destinationServer);
        mMediaServiceBiProvider.onReportStart(eventCodeInvoke, params);
    }

    @Override
    public void reportWithCode(String methodName, int errorCode, String reason) {
        String eventCode = "671520104";
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "biRtcReport mMediaServiceBiProvider is null");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        putCommonParams(errorCode, params);
        params.put("stage", BiEventCodes.getEventNames().get(eventCode));
        params.put("state", methodName);
        params.put("message", reason);
        mMediaServiceBiProvider.onReportStart(eventCode, params);
    }

    /**
     * Unlike reportLeaveLiveAction, this neither reads nor changes the start-time maps. The
     * duration comes from the caller as "time".
     */
    public void reportStopLiveAction(String eventCode, int errorCode, String methodName,
        String methodState, long time) {
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "biReportStopLiveActionInfo mMediaServiceBiProvider is null");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("stage", BiEventCodes.getEventNames().get(eventCode));
        params.put("state", methodState);
        params.put("time", String.valueOf(time));
        params.put("message", methodName);

        putCommonParams(errorCode, params);

        mMediaServiceBiProvider.onReportStart(eventCode, params);
    }

    @Override
    public void reportSimple(String method, String event) {
        String eventCodeThread = "671520109";
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "biReportThreadPool mMediaServiceBiProvider is null");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        int errorCode = 0;
        putCommonParams(errorCode, params);
        params.put("stage", BiEventCodes.getEventNames().get(eventCodeThread));
        params.put("state", method);
        params.put("message", event);
        mMediaServiceBiProvider.onReportStart(eventCodeThread, params);
    }

    public void reportRtcInvoke(String methodName, String reason, int errCode) {
        String eventCode = "671520104";
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "biReportRtcInvoke mMediaServiceBiProvider is null");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        putCommonParams(errCode, params);
        params.put("stage", BiEventCodes.getEventNames().get(eventCode));
        params.put("state", methodName);
        params.put("message", reason);
        mMediaServiceBiProvider.onReportStart(eventCode, params);
    }

    /**
     * This is the only place the listener is assigned. Until it runs, every report method drops
     * its record.
     */
    public void initBiProvider() {
        Logger.i(TAG, "setMediaServiceBiProvider dependce bireport");
        mMediaServiceBiProvider = new BiReportAdapter();
    }

    /**
     * Sends a leave record for the event code. The duration comes from the start time recorded by
     * reportStartLiveAction. The maps are not cleared here, so a second leave for the same live id
     * is measured from the same start.
     */
    public void reportLeaveLiveAction(Context context, String eventCode, int errorCode,
        LocalUserInfoProvider userInfoProvider) {
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "biReportStopLiveActionInfo mMediaServiceBiProvider is null");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        putCommonParams(errorCode, params);
        params.put("stage", BiEventCodes.getEventNames().get(eventCode));

        long duration = getDurationSeconds(mLiveCastStateInfo, eventCode);
        if (eventCode.equals("671520002")) {
            params.put("audienceNum", String.valueOf(mAudienceCounter.getUserCount()));
            params.put("provider", String.valueOf(mLiveCastStateInfo.getMediaProvider()));
        } else if (eventCode.equals("671520007")) {
            HashMap<String, Long> map;
            // The map is picked by the same role rule as in getDurationSeconds, so beginTime and
            // duration refer to one start time.
            if (mLiveCastStateInfo.getBusinessRole() == 4
                || mLiveCastStateInfo.getBusinessRole() == 5) {
                map = mManagerStartTime;
            } else {
                map = mAnchorLiveStartTime;
            }
            Long startTime = map.get(mLiveCastStateInfo.getLiveId());
            // If no start was recorded, beginTime falls back to the current time. That start is
            // then near leaveTime, while getDurationSeconds reports 0.
            startTime =
                (startTime == null ? System.currentTimeMillis() : startTime.longValue());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            String time = format.format(startTime);
            params.put("beginTime", time);
            params.put("audienceNum", String.valueOf(mAudienceCounter.getUserCount()));
        }

        if (eventCode.equals("671520004")
            || eventCode.equals("671520009")) {
            params.put("userId", String.valueOf(userInfoProvider.getUserId()));
        }

        if (eventCode.equals("671520004")) {
            params.put("deviceType", DeviceUtil.getType());
            params.put("deviceId", deviceId);
        }

        // The leave time is formatted with the device's default locale, whereas the other
        // timestamps use Locale.ENGLISH.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String leaveTime = format.format(new Date());
        params.put("leaveTime", leaveTime);
        params.put("duration", String.valueOf(duration));

        mMediaServiceBiProvider.onReportStart(eventCode, params);
    }

    @Override
    public void reportFailure(String methodName, int errorCode, String reason) {
        String eventCode = "671520112";
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "mMediaServiceBiProvider is null");
            return;
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        putCommonParams(errorCode, params);
        params.put("stage", BiEventCodes.getEventNames().get(eventCode));
        params.put("state", methodName);
        params.put("message", reason);
        mMediaServiceBiProvider.onReportStart(eventCode, params);
    }

    /**
     * Sends a miscellaneous event under code 671520111. Only the reason "methodCalled" is also
     * written to the info log. String.valueOf turns a null remark into "null".
     */
    public void reportOtherEvent(String reason, int errCode, String remark) {
        String eventCode = "671520111";
        if (mMediaServiceBiProvider == null) {
            Logger.w(TAG, "biReportOtherEvent mMediaServiceBiProvider is null");
            return;
        }
        if ("methodCalled".equals(reason)) {
            Logger.i(TAG, "biReportEvent:" + reason + " result:" + errCode + " message:" + remark);
        }
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        putCommonParams(errCode, params);
        params.put("stage", BiEventCodes.getEventNames().get(eventCode));
        params.put("state", reason);
        params.put("message", String.valueOf(remark));
        mMediaServiceBiProvider.onReportStart(eventCode, params);
    }
}
