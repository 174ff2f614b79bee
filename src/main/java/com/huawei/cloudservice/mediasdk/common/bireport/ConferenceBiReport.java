/*
 * Builds string maps that describe conference events and hands each one, with a numeric event
 * code, to the ReportListener that MediaDataWrapper returns for an app key. The sendReport path
 * calls onReportStart and the sendBiReport path calls onReportEnd. Most public methods fill a
 * LinkedHashMap and call one of the two; reportJoinConf and reportCreateConf also send a second,
 * shorter stage map through reportStage. A single shared instance keeps state across calls: the
 * conference start time used for leave and summary durations, a connect delay added to the delay
 * report, and two arrays of last-send timestamps that limit stats, operation and network reports
 * to one per interval per slot. Call setConfStartTime before the leave or summary report, or their
 * durations are measured from time zero.
 */
package com.huawei.cloudservice.mediasdk.common.bireport;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.NetworkUtil2;
import com.huawei.cloudservice.mediasdk.capability.bean.HwMediaStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwLocalVideoStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteAudioStats;
import com.huawei.cloudservice.mediasdk.capability.entry.HwRemoteVideoStats;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.MediaDataWrapper;
import com.huawei.cloudservice.mediasdk.common.api.ReportListener;
import com.huawei.cloudservice.mediasdk.common.entry.BiReportConstant;
import com.huawei.cloudservice.mediasdk.common.util.DeviceUtil;
import com.huawei.cloudservice.mediasdk.common.util.StringUtils2;
import com.huawei.cloudservice.mediasdk.conference.bean.ConferenceInfo;
import com.huawei.cloudservice.mediasdk.conference.bean.CreateConfParam;
import com.huawei.cloudservice.mediasdk.conference.bean.Participant;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ApplyChairManReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseCtrlRsp;
import com.huawei.cloudservice.mediasdk.conference.bean.control.BaseReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.CameraControlReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.ChairmanTransferReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.KickOffConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.LockConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.LockScreenReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.MuteConfReq;
import com.huawei.cloudservice.mediasdk.conference.bean.control.UserStatusReqAdapter;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ConferenceInformation;
import com.huawei.cloudservice.mediasdk.conference.bean.manage.ScheduleConferenceRsp;

import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Conference biReport
 */
public class ConferenceBiReport {
    /**
     * Log tag passed to Logger for the messages this class writes.
     */
    private static final String TAG = "ConferenceBiReport";

    /**
     * Slot indices into statsReportTimes and operationReportTimes; each stats or operation type
     * uses its own slot, so throttling one type does not hold back another.
     */
    private static final int STAGE_LOCAL_AUDIO = 0;

    private static final int STAGE_REMOTE_AUDIO = 1;

    private static final int STAGE_LOCAL_VIDEO = 2;

    private static final int STAGE_REMOTE_VIDEO = 3;

    private static final int STAGE_WEB_RTC_STATE = 4;

    /**
     * Start of the current conference in epoch milliseconds; reportConfSummary and reportLeaveConf
     * subtract it from the current time to get the duration in seconds.
     */
    private long confStartTime;

    /**
     * Read once, when the singleton is built, and sent as deviceId in several reports; later
     * changes to the auth token do not show up here.
     */
    private final String deviceId = MediaDataWrapper.getInstance().getAuthToken();

    /**
     * -1 means no connect delay has been set, and reportConfDelay then leaves the connectDelay key
     * out.
     */
    private long connectDelay = -1;

    /**
     * 记录上次各个上报时间戳，用于控制上报频率，各个位置用上面定义的常量
     */
    private long[] statsReportTimes = { 0, 0, 0, 0, 0, 0 };

    /**
     * Last-send times for the sendBiReport path (operation stats and network quality), indexed by
     * the same slot constants as statsReportTimes but kept apart from them.
     */
    private long[] operationReportTimes = { 0, 0, 0, 0, 0, 0 };

    /**
     * Private so that the holder class is the only place an instance is created.
     */
    private ConferenceBiReport() {
    }

    /**
     * static class single instance.
     */
    private static class SingletonHolder {
        /**
         * Built by the JVM's class initialization on the first getInstance call, which makes
         * creation lazy and happen once even when several threads call at the same time.
         */
        private static final ConferenceBiReport INSTANCE = new ConferenceBiReport();
    }

    /**
     * Every caller shares this one instance, so the start time, connect delay and throttle
     * timestamps are common to all of them.
     */
    public static ConferenceBiReport getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * biReportJoinConf
     *
     * @param context context
     * @param errorCode errorCode
     * @param curConfInfo conf
     * @param appKey appKey
     * @param porviderId porviderId
     * @param channelId channelId
     * @param provider provider
     */
    public void reportJoinConf(Context context, int errorCode, ConferenceInfo curConfInfo, String appKey,
        String porviderId, String channelId, int provider) {
        // Sends two events: a detailed join record through sendReport, then a short JOIN_CONF
        // stage record through reportStage.
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        logMap.put("stage", "JoinConf");
        // A new formatter is made on each call, so no SimpleDateFormat instance is shared between
        // threads. The ENGLISH locale fixes how the join time string looks.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        logMap.put("joinTime", format.format(new Date()));
        logMap.put("errorCode", String.valueOf(errorCode));
        // When no conference info is passed, the user id, nickname and conference id are sent as
        // the literal text "null" and not left out.
        logMap.put("userId", curConfInfo == null ? "null" : curConfInfo.getMyUserId());
        // The nickname goes through StringUtils2.maskAllButFirst before it is added to the report.
        logMap.put("nickName", curConfInfo == null ? "null" : StringUtils2.maskAllButFirst(curConfInfo.getMyNickname()));
        logMap.put("mediaUid", porviderId);
        logMap.put("channelId", channelId);
        logMap.put("provider", String.valueOf(provider));
        if (curConfInfo != null && curConfInfo.getMediaType() != null) {
            // Media type 0 is reported as "video" and any other non-null value as "audio"; a null
            // type leaves the key out.
            logMap.put("mediaType", curConfInfo.getMediaType() == 0 ? "video" : "audio");
        }
        logMap.put("confId", curConfInfo == null ? "null" : curConfInfo.getConferenceId());
        logMap.put("deviceType", DeviceUtil.getType());
        logMap.put("deviceId", deviceId);
        sendReport(appKey, "671500003", logMap);

        // This second map uses the stage name JOIN_CONF and only the fields the generic stage
        // event carries.
        LinkedHashMap<String, String> logMap2 = new LinkedHashMap<>();
        logMap2.put("stage", "JOIN_CONF");
        logMap2.put("errorCode", String.valueOf(errorCode));
        logMap2.put("confId", curConfInfo == null ? "null" : curConfInfo.getConferenceId());
        logMap2.put("userId", curConfInfo == null ? "null" : curConfInfo.getMyUserId());
        if (curConfInfo != null && curConfInfo.getMediaType() != null) {
            logMap2.put("mediaType", curConfInfo.getMediaType() == 0 ? "video" : "audio");
        }
        reportStage(appKey, logMap2);
    }

    /**
     * biReportConfDelay
     *
     * @param context context
     * @param conference conference
     * @param appKey appKey
     * @param provider provider
     */
    public void reportConfDelay(Context context, ConferenceInfo conference, String appKey, int provider) {
        // A null conference sends nothing and leaves the extension map as it is.
        if (conference == null) {
            return;
        }
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        logMap.put("stage", "ConfDelay");
        logMap.put("confId", conference.getConferenceId());
        logMap.put("userId", conference.getMyUserId());
        if (conference.getMediaType() != null) {
            logMap.put("mediaType", conference.getMediaType() == 0 ? "video" : "audio");
        }

        // The extension map must not be null. The timestamps count only when stored as Long; any
        // other type, such as Integer, is read as 0.
        Map<String, Object> conferenceExtension = conference.getConfLocalExtension();
        Object timeStampTmp = conferenceExtension.get("query_conf");
        // 查询会议时间戳
        long queryConfTimeStamp = timeStampTmp instanceof Long ? (long) timeStampTmp : 0;

        // 入会时间戳
        Object timeStampTmp2 = conferenceExtension.get("join_conf");
        // The same rule applies here: a missing or non-Long join timestamp becomes 0.
        long joinConfTimeStamp = timeStampTmp2 instanceof Long ? (long) timeStampTmp2 : 0;

        // 打开摄像头标志
        Object joinCameraTmp = conferenceExtension.get("join_camera_state");
        // The camera flag counts only when stored as a Boolean; otherwise it is taken as off, and
        // allDelay is reported as 0.
        boolean isJoinCameraOn = joinCameraTmp instanceof Boolean ? (boolean) joinCameraTmp : false;

        // If either timestamp is missing, the method returns before removing anything, so a later
        // call can still report once both are present.
        if (queryConfTimeStamp == 0 || joinConfTimeStamp == 0) {
            return;
        }
        // The three keys are removed so that one query/join pair is reported only once; a second
        // call finds them gone and returns early.
        conferenceExtension.remove("query_conf");
        conferenceExtension.remove("join_conf");
        conferenceExtension.remove("join_camera_state");
        // Example: query_conf 1000 and join_conf 1800 give joinDelay 800. With the camera on and
        // the clock at 2500, allDelay is 2500 - 1000 = 1500.
        long joinWsDelay = joinConfTimeStamp - queryConfTimeStamp;
        long firstFrame = isJoinCameraOn ? (System.currentTimeMillis() - queryConfTimeStamp) : 0;
        Logger
            .d(TAG, "biReportConfDelay--joinWsElapsed:" + joinWsDelay + ", firstFrameElapsed:" + firstFrame);

        logMap.put("joinDelay", String.valueOf(joinWsDelay));
        logMap.put("allDelay", String.valueOf(firstFrame));
        logMap.put("provider", String.valueOf(provider));
        logMap.put("deviceType", DeviceUtil.getType());
        logMap.put("deviceId", deviceId);
        // The connect delay is added only after setConnectDelay has stored a value other than -1.
        if (connectDelay != -1) {
            logMap.put("connectDelay", String.valueOf(connectDelay));
        }
        sendReport(appKey, "671500015", logMap);
    }

    /**
     * biReportConfStats
     *
     * @param context context
     * @param confStats confStats
     * @param curConfInfo conf
     * @param appKey appKey
     * @param provider provider
     * @param curUserId cur user Id
     */
    public <T> void reportRtcStats(Context context, T confStats, ConferenceInfo curConfInfo, String appKey,
        int provider, String curUserId) {
        // Picks the event code, stage name and throttle slot from the runtime type of confStats,
        // sends at most one report per slot per CONF_REPORT_INTERVAL, and then records the send
        // time.
        long currentTime = System.currentTimeMillis();
        String event = "";
        String stage = "";
        int index = 0;

        // Local audio stats keep the starting index 0, which equals STAGE_LOCAL_AUDIO, so they are
        // throttled in the same way as the other types.
        if (confStats == null) {
            return;
        } else if (confStats instanceof HwMediaStats) {
            event = "671500014";
            stage = "onRtcStats";
            index = STAGE_WEB_RTC_STATE;
        } else if (confStats instanceof HwLocalVideoStats) {
            event = "671500012";
            stage = "onLocalVideoStats";
            index = STAGE_LOCAL_VIDEO;
        } else if (confStats instanceof HwRemoteVideoStats) {
            event = "671500013";
            stage = "onRemoteVideoStats";
            index = STAGE_REMOTE_VIDEO;
        } else if (confStats instanceof HwLocalAudioStats) {
            event = "671500010";
            stage = "onLocalAudioStats";
        } else if (confStats instanceof HwRemoteAudioStats) {
            event = "671500011";
            stage = "onRemoteAudioStats";
            index = STAGE_REMOTE_AUDIO;
        }

        // Skips the report if the last one for this slot was no more than the interval ago.
        // Example: last send at 10000 and an interval of 5000 means a call at 15000 is dropped
        // (difference equals the interval) and a call at 15001 is sent. The initial 0 lets the
        // first call through.
        if ((index >= 0) && (index < getStatsReportTimes().length)) {
            if (currentTime - getStatsReportTimes()[index] <= BiReportConstant.CONF_REPORT_INTERVAL) {
                return;
            }
        }

        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        // Only the fields declared by the runtime class are read; inherited fields are not. Each
        // value becomes its String.valueOf text, so a null field is sent as "null".
        Field[] fields = confStats.getClass().getDeclaredFields();
        // The reflective reads run inside doPrivileged. Keys added further down overwrite any
        // field with the same name but keep that field's original place in the LinkedHashMap
        // order.
        AccessController.doPrivileged(
            (PrivilegedAction<Object>) () -> collectFieldValues(fields, logMap, confStats));
        // RTC stats name the local user selfUid; every other stats type uses userId.
        if (event.equals("671500014")) {
            logMap.put("selfUid", curConfInfo == null ? "nil" : curConfInfo.getMyUserId());
        } else {
            logMap.put("userId", curConfInfo == null ? "nil" : curConfInfo.getMyUserId());
        }
        // mediaUid, the user the stats are about, is added only for remote audio and remote video
        // stats, and only when curUserId is non-null.
        if (curUserId != null) {
            if (event.equals("671500011")
                || event.equals("671500013")) {
                logMap.put("mediaUid", curUserId);
            }
        }
        if (curConfInfo != null && curConfInfo.getMediaType() != null) {
            logMap.put("mediaType", curConfInfo.getMediaType() == 0 ? "video" : "audio");
        }
        logMap.put("confId", curConfInfo != null ? curConfInfo.getConferenceId() : "nil");
        logMap.put("stage", stage);
        logMap.put("provider", String.valueOf(provider));
        // Device type and device id are attached only to local audio and local video stats.
        if (event.equals("671500010")
            || event.equals("671500012")) {
            logMap.put("deviceType", DeviceUtil.getType());
            logMap.put("deviceId", deviceId);
        }
        sendReport(appKey, event, logMap);
        // getStatsReportTimes returns a copy. The updated copy has to be stored back through
        // setStatsReportTimes, or the new timestamp is lost and throttling never takes hold.
        long current[] = getStatsReportTimes();
        if ((index >= 0) && (index < current.length)) {
            current[index] = currentTime;
        }
        setStatsReportTimes(current);
    }

    /**
     * biReportControlOperation
     *
     * @param result result
     * @param response response
     * @param ctrlReq ctrlReq
     * @param appKey appKey
     * @param confInfo confInfo
     */
    public <T> void reportControlOperation(int result, BaseCtrlRsp response, T ctrlReq, String appKey,
        ConferenceInfo confInfo) {
        // errorCode starts as result and is changed only for Map requests, where it becomes 0 for
        // the call-timing report.
        String stage = "";
        int errorCode = result;
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        if (confInfo != null && confInfo.getMediaType() != null) {
            logMap.put("mediaType", confInfo.getMediaType() == 0 ? "video" : "audio");
        }
        logMap.put("errorCode", String.valueOf(result));
        if (response != null) {
            logMap.put("description", response.getMessage());
        }
        logMap.put("confId", confInfo != null ? confInfo.getConferenceId() : "nil");
        String api = "";
        // Requests that report the user's own status, ask for the chairman role, or are plain maps
        // go to event 671500006; all others go to 671500005.
        boolean hasView = (ctrlReq instanceof UserStatusReqAdapter) || (ctrlReq instanceof ApplyChairManReq)
            || (ctrlReq instanceof Map);
        if (ctrlReq instanceof LockConfReq) {
            logMap.put("lock", String.valueOf(((LockConfReq) ctrlReq).isLock()));
            stage = "LockConf";
            api = "lockConference";
        } else if (ctrlReq instanceof MuteConfReq) {
            MuteConfReq muteCtrlReq = (MuteConfReq) ctrlReq;
            // An empty or null target user means the action applies to everyone (MuteAll); a
            // target user makes it a single-user mic action.
            if (TextUtils.isEmpty(muteCtrlReq.getTargetUserId())) {
                logMap.put("allowUnmuted", String.valueOf(muteCtrlReq.isAllowed()));
                stage = "MuteAll";
                api = "muteAll";
            } else {
                logMap.put("uid", muteCtrlReq.getTargetUserId());
                stage = "HandleMic";
                api = "chairManMuteUser";
            }
            logMap.put("enable", String.valueOf(muteCtrlReq.isEnableMic()));
        } else if (ctrlReq instanceof CameraControlReq) {
            CameraControlReq cameraCtrlReq = (CameraControlReq) ctrlReq;
            // Camera requests follow the same split: no target means CameraAll, and a target means
            // HandleCamera with that user's id.
            if (TextUtils.isEmpty(cameraCtrlReq.getTargetUserId())) {
                stage = "CameraAll";
                api = "cameraAll";
            } else {
                logMap.put("uid", cameraCtrlReq.getTargetUserId());
                stage = "HandleCamera";
                api = "chairManControlUserCamera";
            }
            logMap.put("enable", String.valueOf(cameraCtrlReq.isOpen()));
        } else if (ctrlReq instanceof LockScreenReq) {
            logMap.put("uid", ((LockScreenReq) ctrlReq).getTargetUserId());
            logMap.put("lock", String.valueOf(((LockScreenReq) ctrlReq).isLock()));
            stage = "Broadcast";
            api = "lockScreen";
        } else if (ctrlReq instanceof ChairmanTransferReq) {
            logMap.put("uid", ((ChairmanTransferReq) ctrlReq).getTargetUserId());
            stage = "SetChairman";
            api = "transferChairman";
        } else if (ctrlReq instanceof KickOffConfReq) {
            logMap.put("uid", ((KickOffConfReq) ctrlReq).getTargetUserId());
            stage = "KickOut";
            api = "kickOffConference";
        } else if (ctrlReq instanceof UserStatusReqAdapter) {
            api = "reportUserStatus";
            UserStatusReqAdapter statusReq = (UserStatusReqAdapter) ctrlReq;
            // Action 1 is mic, 2 camera, 3 hand raise and 4 nickname change. Any other action
            // leaves stage empty, so no operation report is sent, though the call report below
            // still runs.
            if (statusReq.getAction() == 1) {
                logMap.put("enable", String.valueOf(statusReq.isMicEnable()));
                stage = "MyMic";
            } else if (statusReq.getAction() == 2) {
                logMap.put("enable", String.valueOf(statusReq.isEnableCamera()));
                stage = "MyCamera";
            } else if (statusReq.getAction() == 3) {
                logMap.put("up", String.valueOf(statusReq.isRaiseHanded()));
                stage = "Hand";
            } else if (statusReq.getAction() == 4) {
                logMap.put("name", StringUtils2.maskAllButFirst(statusReq.getNickname()));
                stage = "ChangeName";
            }
        } else if (ctrlReq instanceof ApplyChairManReq) {
            stage = "ApplyChairman";
        } else if (ctrlReq instanceof Map) {
            // For a map, stage is the text of its "stage" entry; a missing entry gives the
            // non-empty text "null", so the report is still sent. Every entry is then copied in
            // and may overwrite keys set above, such as errorCode or confId.
            errorCode = 0;
            Map<String, Object> params = (Map<String, Object>) ctrlReq;
            stage = String.valueOf(params.get("stage"));
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                logMap.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
            }
        }
        // An empty stage (an unrecognised request type, or an unknown status action) sends no
        // operation report.
        if (!TextUtils.isEmpty(stage)) {
            logMap.put("stage", stage);
            sendReport(appKey, hasView ? "671500006"
                : "671500005", logMap);
        }
        // The call-timing report is sent for any BaseReq, whether or not an operation report went
        // out; api stays empty for request types that do not set it.
        if (ctrlReq instanceof BaseReq) {
            reportControlCall(response, (BaseReq) ctrlReq, errorCode, api, appKey);
        }
    }

    /**
     * Writes every field name and its String.valueOf text into logMap. It returns null only
     * because PrivilegedAction needs a return value. If access fails partway, the fields already
     * copied stay in the map and the rest are skipped after the error is logged.
     */
    private static Object collectFieldValues(Field[] fields, LinkedHashMap logMap, Object confStats) {
        try {
            for (Field field : fields) {
                // Lets private fields of the stats objects be read.
                field.setAccessible(true);
                String name = field.getName();
                String value = String.valueOf(field.get(confStats));
                logMap.put(name, value);
            }
        } catch (IllegalAccessException | SecurityException exception) {
            Logger.e(TAG, "biReportConfStats Message:" + exception.getMessage());
        }
        return null;
    }

    private void reportControlCall(BaseCtrlRsp response, BaseReq baseReq, int errorCode, String api,
        String appKey) {
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        // callTime is the time since the request's getReqTime. Example: reqTime 5000 and now 5320
        // give 320.
        logMap.put("callTime", String.valueOf(System.currentTimeMillis() - baseReq.getReqTime()));
        logMap.put("stage", "Call");
        logMap.put("errorCode", String.valueOf(errorCode));
        // The caller and callee are fixed labels for every call report.
        logMap.put("caller", "uconferencesdk");
        logMap.put("callee", "/conference-control");
        logMap.put("api", api);
        sendReport(appKey, "671500099", logMap);
    }

    /**
     * biReportNetworkQuality
     *
     * @param txQuality txQuality
     * @param rxQuality rxQuality
     * @param conferenceId conferenceId
     * @param appKey appKey
     */
    public void reportNetworkQuality(int txQuality, int rxQuality, String conferenceId, String appKey) {
        // Throttled through slot STAGE_WEB_RTC_STATE of operationReportTimes. reportOperationStats
        // uses only the four media slots, so this report has its own limit.
        long currentTime = System.currentTimeMillis();
        int index = STAGE_WEB_RTC_STATE;
        if (index < operationReportTimes.length) {
            if ((currentTime - operationReportTimes[index]) <= BiReportConstant.CONF_REPORT_INTERVAL) {
                return;
            }
        }

        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        // A null or empty conference id is sent as "-".
        logMap.put("confId", (TextUtils.isEmpty(conferenceId) == true ? "-" : conferenceId));
        logMap.put("APPID", MediaDataWrapper.getInstance().getAppId());
        logMap.put("ROMVERSION", Build.VERSION.RELEASE);
        logMap.put("NETTYPE", String.valueOf(NetworkUtil2.getNetworkType(
            MediaDataWrapper.getInstance().getAppContext())));
        logMap.put("CLIENTIP", NetworkUtil2.getClientIp(MediaDataWrapper.getInstance().getAppContext()));
        logMap.put("TXQUALITY", String.valueOf(txQuality));
        logMap.put("RXQUALITY", String.valueOf(rxQuality));
        sendBiReport(appKey, "661500111", logMap);
        // The send time is recorded after the report, so a report that is throttled does not move
        // the window forward.
        if (index < operationReportTimes.length) {
            operationReportTimes[index] = currentTime;
        }
        // The field is reassigned to a copy of itself; the recorded time stays in the copy.
        operationReportTimes = operationReportTimes.clone();
    }

    /**
     * 上报操作性能统计
     *
     * @param confOperationStats confOperationStats
     * @param appKey appKey
     * @param conferenceId conferenceId
     */
    public <T> void reportOperationStats(T confOperationStats, String appKey, String conferenceId) {
        // Only the four local and remote audio or video stats types are accepted. Each has its own
        // event code and operationReportTimes slot, limited to one report per
        // CONF_REPORT_INTERVAL.
        long currentTime = System.currentTimeMillis();
        if (confOperationStats == null) {
            return;
        }

        int index = 0;
        String eventId = "";
        if (confOperationStats instanceof HwLocalAudioStats) {
            index = STAGE_LOCAL_AUDIO;
            eventId = "661500121";
        } else if (confOperationStats instanceof HwRemoteAudioStats) {
            index = STAGE_REMOTE_AUDIO;
            eventId = "661500122";
        } else if (confOperationStats instanceof HwLocalVideoStats) {
            index = STAGE_LOCAL_VIDEO;
            eventId = "661500131";
        } else if (confOperationStats instanceof HwRemoteVideoStats) {
            index = STAGE_REMOTE_VIDEO;
            eventId = "661500132";
        } else {
            // Any other type is logged by its simple class name and sends nothing.
            Logger.e(TAG, "biReportConfOperationStats error type :" + confOperationStats.getClass()
                .getSimpleName());
            return;
        }

        // Same rule as above: a call no more than the interval after the last send for this slot
        // is dropped.
        if (index < operationReportTimes.length) {
            if (currentTime - operationReportTimes[index] <= BiReportConstant.CONF_REPORT_INTERVAL) {
                return;
            }
        }

        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        logMap.put("confId", (TextUtils.isEmpty(conferenceId) == true ? "-" : conferenceId));
        logMap.put("APPID", MediaDataWrapper.getInstance().getAppId());
        logMap.put("ROMVERSION", Build.VERSION.RELEASE);
        logMap.put("NETTYPE", String.valueOf(NetworkUtil2.getNetworkType(
            MediaDataWrapper.getInstance().getAppContext())));
        logMap.put("CLIENTIP", NetworkUtil2.getClientIp(MediaDataWrapper.getInstance().getAppContext()));
        // The whole stats object goes into the report as its toString text, not field by field.
        logMap.put("METRICDATA", confOperationStats.toString());
        sendBiReport(appKey, eventId, logMap);

        if (index < operationReportTimes.length) {
            operationReportTimes[index] = currentTime;
        }
        operationReportTimes = operationReportTimes.clone();

    }

    /**
     * 上报空日志
     *
     * @param appKey appKey
     */
    public void reportEmptyEvent(String appKey) {
        // Sends event 661400016 with an empty map.
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        sendBiReport(appKey, "661400016", logMap);
    }

    /**
     * 上报会议统计
     *
     * @param appKey appKey
     * @param conferenceInfo conferenceInfo
     */
    public void reportConfSummary(String appKey, ConferenceInfo conferenceInfo) {
        // conferenceInfo must not be null; its methods are called without a check.
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        if (conferenceInfo.getMediaType() != null) {
            logMap.put("type",
                conferenceInfo.getMediaType() == 0 ? "video" : "audio");
        }

        String roomId = conferenceInfo.getConferenceId();
        // Whole seconds since confStartTime. Example: start at 1000000 ms and now at 1065000 ms
        // give 65. After resetConfStartTime, the value counts from epoch zero.
        int duration = (int) ((System.currentTimeMillis() - confStartTime) / 1000);
        // The user id comes from MediaDataWrapper for this app key, not from conferenceInfo.
        String userId = MediaDataWrapper.getInstance().getUserId(appKey);
        String leaveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(System.currentTimeMillis());
        logMap.put("confId", roomId);
        logMap.put("userId", userId);
        logMap.put("deviceId", deviceId);
        // joinTime is confStartTime formatted in the default locale and time zone; a start time of
        // 0 formats as the epoch.
        logMap.put("joinTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
            Locale.getDefault()).format(confStartTime));
        logMap.put("leaveTime", leaveTime);
        logMap.put("duration", String.valueOf(duration));
        sendBiReport(appKey, "661500004", logMap);
    }

    /**
     * 上报预约会议调度信息
     *
     * @param appKey appKey
     * @param conferenceInfo conferenceInfo
     */
    public void reportConfSchedule(String appKey, ConferenceInformation conferenceInfo) {
        // conferenceInfo must not be null. The same id is sent under both confId and roomid.
        String roomId = conferenceInfo.getConferenceId();
        String userId = MediaDataWrapper.getInstance().getUserId(appKey);

        long enterTime = System.currentTimeMillis();
        // joinTime here is the moment of this call, not a time stored in the conference.
        String joinTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(enterTime);

        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        // A null settings object or a null media type leaves the type key out.
        Integer mediaType = conferenceInfo.getConferenceSettings() != null
            ? conferenceInfo.getConferenceSettings().getMediaType() : null;
        if (mediaType != null) {
            logMap.put("type", mediaType == 0 ? "video" : "audio");
        }
        logMap.put("confId", roomId);
        logMap.put("roomid", roomId);
        logMap.put("userId", userId);
        logMap.put("deviceId", deviceId);
        logMap.put("joinTime", joinTime);
        sendBiReport(appKey, "661500003", logMap);
    }

    /**
     * Sends through onReportEnd; with no listener registered for appKey the event is dropped
     * without notice.
     */
    private void sendBiReport(String appKey, String event, LinkedHashMap<String, String> logMap) {
        // The listener is looked up again on every send, so registering or removing one for an app
        // key takes effect on the next report.
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(appKey);
        if (reportListener != null) {
            reportListener.onReportEnd(event, logMap);
        }
    }

    /**
     * 入会方式上报
     *
     * @param appKey appkey
     * @param enterType enterType
     */
    public void reportEnterType(String appKey, String enterType) {
        // Uses the same event code, 661500001, as reportEnterConf but sends only the enterType
        // key.
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        logMap.put("enterType", enterType);
        sendBiReport(appKey, "661500001", logMap);
    }

    /**
     * Entering a conference from its reminder card: the enter event, with the conference's media type and id.
     */
    public void reportEnterConf(int mediaType, String conferenceId, String appKey) {
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        // The media type is sent as its number, not turned into "video" or "audio".
        logMap.put("type", String.valueOf(mediaType));
        logMap.put("confId", conferenceId);
        sendBiReport(appKey, "661500001", logMap);
    }

    /**
     * 会议结束上报
     *
     * @param appKey appkey
     * @param mediaType mediaType
     * @param participants participants
     * @param duration duration
     * @param conferenceId conferenceId
     */
    public void reportConfEnd(String appKey, String mediaType, int participants, int duration,
        String conferenceId) {
        // All values are sent as given; the media type is whatever string the caller passes.
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        logMap.put("type", mediaType);
        logMap.put("attendeesNum", String.valueOf(participants));
        logMap.put("conferenceDuration", String.valueOf(duration));
        logMap.put("confId", conferenceId);
        sendBiReport(appKey, "661500002", logMap);
    }

    /**
     * reportMediaState
     *
     * @param appKey appKey
     * @param conferenceId conferenceId
     * @param userId userId
     * @param stage stage
     * @param enable enable
     * @param errorCode errorCode
     * @param provider provider
     */
    public void reportMediaState(String appKey, String conferenceId, String userId, String stage,
        boolean enable, int errorCode, int provider) {
        // mediaType is always reported as "video", whatever the stage.
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        logMap.put("stage", stage);
        logMap.put("enable", String.valueOf(enable));
        logMap.put("userId", userId);
        logMap.put("confId", conferenceId);
        logMap.put("provider", String.valueOf(provider));
        logMap.put("errorCode", String.valueOf(errorCode));
        logMap.put("mediaType", "video");
        sendReport(appKey, "671500101", logMap);
    }

    /**
     * reportStage
     *
     * @param appKey appKey
     * @param log log
     */
    public void reportStage(String appKey, LinkedHashMap<String, String> log) {
        // The generic stage event, 671500009, is sent through onReportStart; reportJoinConf and
        // reportCreateConf send their summary maps here.
        sendReport(appKey, "671500009", log);
    }

    /**
     * report a conference.
     *
     * @param params parameters
     * @param response http response
     * @param appKey appKey
     */
    public void reportCreateConf(CreateConfParam params, ScheduleConferenceRsp response, String appKey) {
        // params must not be null. A null response is reported with errorCode 11004 and the
        // description "null".
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        List<Participant> participants = params.getUserInfos();
        int participantsNumber = participants == null ? 0 : participants.size();
        int errorCode = response == null ? 11004
            : response.getCode();

        // report statistics
        logMap.put("stage", params.getType() == 0
            ? "ScheduleConf"
            : "CreateConf");
        logMap.put("mediaType",
            params.getMediaType() == 0 ? "video" : "audio");
        logMap.put("attendeesNum", String.valueOf(participantsNumber));
        // The duration from params is multiplied by 60 before it is sent; for example, 30 becomes
        // 1800.
        logMap.put("duration", String.valueOf(params.getDuration() * 60));
        logMap.put("errorCode", String.valueOf(errorCode));
        logMap.put("description", response == null ? "null" : response.getMessage());

        LinkedHashMap<String, String> logMap1 = new LinkedHashMap<>();
        // Chairman, conference id and begin time are added only when the response carries
        // conference information; the stage map gets only the id from it.
        if (response != null && response.getConferenceInfo() != null) {
            logMap.put("userId", response.getConferenceInfo().getChairmanId());
            ConferenceInformation confInfo = response.getConferenceInfo();
            logMap.put("confId", confInfo.getConferenceId());
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            logMap.put("beginTime", format.format(confInfo.getStartTime()));
            logMap1.put("confId", confInfo.getConferenceId());
        }
        sendReport(appKey, "671500001", logMap);

        logMap1.put("stage", "CREATE_CONF");
        // The stage event collapses every failure to 3001: a null response or any non-zero
        // response code gives 3001, and success gives 0.
        logMap1.put("errorCode",
            String.valueOf((response == null || response.getCode() != 0)
                ? 3001
                : 0));
        logMap1.put("mediaType",
            params.getMediaType() == 0 ? "video" : "audio");
        reportStage(appKey, logMap1);
    }

    /**
     * reportCancelConf
     *
     * @param appKey appKey
     * @param errorCode errorCode
     * @param description description
     * @param conferenceId conferenceId
     * @param mediaType mediaType
     */
    public void reportCancelConf(String appKey, String errorCode, String description, String conferenceId,
        String mediaType) {
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        logMap.put("stage", "CancelConf");
        logMap.put("errorCode", errorCode);
        logMap.put("description", description);
        logMap.put("confId", conferenceId);
        logMap.put("mediaType", mediaType);
        sendReport(appKey, "671500002", logMap);
    }

    /**
     * reportLeaveConf
     *
     * @param context context
     * @param appKey appKey
     * @param conferenceInfo conferenceInfo
     * @param errorCode errorCode
     * @param isChairman isChairman
     */
    public void reportLeaveConf(Context context, String appKey, ConferenceInfo conferenceInfo, int errorCode,
        Boolean isChairman) {
        // isChairman must not be null, because it is unboxed here; true reports EndConf and false
        // reports LeaveConf.
        String stage = isChairman ? "EndConf" : "LeaveConf";
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        logMap.put("stage", stage);
        if (conferenceInfo.getMediaType() != null) {
            logMap.put("mediaType", conferenceInfo.getMediaType() == 0 ? "video" : "audio");
        }
        String confId = conferenceInfo.getConferenceId();
        String errorCodeBiReport = String.valueOf(errorCode);
        String leaveTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            .format(System.currentTimeMillis());
        // Duration uses the same whole-second formula as reportConfSummary, so the start time must
        // be set first.
        int duration = (int) ((System.currentTimeMillis() - confStartTime) / 1000);
        logMap.put("confId", confId);
        logMap.put("errorCode", errorCodeBiReport);
        logMap.put("leaveTime", leaveTime);
        logMap.put("description", "nil");
        // Built by string concatenation, so a null provider is sent as "null".
        logMap.put("provider", "" + conferenceInfo.getMediaProvider());
        logMap.put("duration", String.valueOf(duration));
        logMap.put("userId", conferenceInfo.getMyUserId());
        logMap.put("deviceType", DeviceUtil.getType());
        logMap.put("deviceId", deviceId);
        sendReport(appKey, "671500004", logMap);
    }

    /**
     * Like sendBiReport, but through onReportStart; dropped when no listener is registered for appKey.
     */
    private void sendReport(String appKey, String event, LinkedHashMap<String, String> logMap) {
        // The listener is looked up for this app key on every send.
        ReportListener reportListener = MediaDataWrapper.getInstance().getBiProvider(appKey);
        if (reportListener != null) {
            reportListener.onReportStart(event, logMap);
        }
    }

    /**
     * 重置会议起始时间为0
     */
    public void resetConfStartTime() {
        // After this, durations in leave and summary reports count from epoch zero until
        // setConfStartTime is called again.
        confStartTime = 0;
    }

    /**
     * Expects epoch milliseconds, as it is subtracted from System.currentTimeMillis.
     */
    public void setConfStartTime(long confStartTime) {
        this.confStartTime = confStartTime;
    }

    /**
     * Any value other than -1 is added as connectDelay to the next reportConfDelay.
     */
    public void setConnectDelay(long connectDelay) {
        this.connectDelay = connectDelay;
    }

    public void reportRoomEvent(int type, String roomId, String appKey) {
        // The type is sent as its number, and a null room id becomes the text "null".
        LinkedHashMap<String, String> logMap = new LinkedHashMap<>();
        logMap.put("type", String.valueOf(type));
        logMap.put("roomid", String.valueOf(roomId));
        sendBiReport(appKey, "661100202", logMap);
    }

    private long[] getStatsReportTimes() {
        // Returns a copy, so callers change the live array only through setStatsReportTimes.
        return statsReportTimes.clone();
    }

    private void setStatsReportTimes(long[] statsReportTimes) {
        // A null array is ignored and keeps the current timestamps; otherwise a copy is stored.
        if (statsReportTimes != null) {
            this.statsReportTimes = statsReportTimes.clone();
        }
    }
}
