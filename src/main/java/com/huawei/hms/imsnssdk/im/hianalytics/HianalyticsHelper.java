/*
 * Gathers SDK analytics events: message delivery, push, message trace, crash and log info. Each
 * event is filtered by the account it belongs to and by the user's experience setting, then sent
 * five seconds later on a dedicated background thread. Most report methods build a
 * HianalyticsBaseData and pass it through an account gate (reportModuleEvent, reportAccountInfo or
 * reportCountryEvent), which saves or compares accountId. The gate calls reportEvent, which posts
 * to the handler. sendEvent finally delivers the event through a class found by reflection when
 * that class exists, and otherwise through the HiAnalytics library. The singleton shares
 * accountId, enabled and the handler among all callers.
 */
package com.huawei.hms.imsnssdk.im.hianalytics;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.ApplicationWrapper2;
import com.huawei.appgallery.quicknotekit.DeviceUtil2;
import com.huawei.appgallery.quicknotekit.JsonUtil;
import com.huawei.appgallery.quicknotekit.AccountSnapshot;
import com.huawei.appgallery.quicknotekit.CountryCodeUtils;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hianalytics.v2.HiAnalytics;
import com.huawei.hms.imsnssdk.api.ModuleHandler;
import com.huawei.hms.imsnssdk.api.message.base.AccountInfo;
import com.huawei.hms.imsnssdk.api.message.base.SNSMessageBase;
import com.huawei.hms.imsnssdk.im.util.log.LogX;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The helper for the Hianalytics report.
 */
public class HianalyticsHelper {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built object to
     * other threads.
     */
    private static volatile HianalyticsHelper instance;
    /**
     * initHiAnalytics uses this tag to fetch the tagged HiAnalytics instance, so setTag only
     * matters if it is called before initHiAnalytics.
     */
    private String tag = "hms_hwid";
    /**
     * Id of the last AT or ST token seen: the client id in reportAccountInfo, the device id in
     * reportModuleEvent. Every account gate compares against it and drops events for any other id.
     */
    private String accountId;
    private HiAnalyticsInstance analyticsInstance;
    /**
     * Set when the sdk runs inside WeLink.
     */
    private Class welinkClass;
    /**
     * True when the HiAnalytics classes could be loaded in the constructor. It is checked before
     * any library call in sendEvent and initHiAnalytics.
     */
    private boolean sdkAvailable;
    /**
     * Starts true and is cleared only by initHiAnalytics when the app context is null.
     * isReportEnabled also checks it when each delayed task runs, so clearing it stops events
     * already queued.
     */
    private boolean enabled;
    /**
     * Assigned on the background thread once its looper is ready. Until then reportEvent finds it
     * null and drops events.
     */
    private Handler handler;

    private HianalyticsHelper() {
        LogX.info("HianalyticsHelper", "begin init  HianalyticsHelper...");
        this.enabled = true;
        welinkClass = findWelinkClass();

        // start returns before onLooperPrepared runs, so an event reported right after the first
        // getInstance can still find handler null.
        HandlerThread ht = new HandlerThread("IM-HiAnalytics") {
            @Override
            protected void onLooperPrepared() {
                handler = new Handler(getLooper());
            }
        };

        ht.start();

        try {
            // Calling a static method forces the library class to load. Any Throwable, including
            // NoClassDefFoundError when the library is absent, marks it unavailable.
            HiAnalytics.getInitFlag();
            // HA could be found then it available
            sdkAvailable = true;
        } catch (Throwable e) {
            // maybe there need add hianalytics.jar
            LogX.warn("HianalyticsHelper", "maybe you need add Hianalytics sdk");
            sdkAvailable = false;
        }
    }

    /**
     * Joins the frames with no separator between them, giving one string such as
     * "A.run(A.java:5)B.call(B.java:9)".
     */
    private String stackTraceToString(StackTraceElement[] t) {
        StringBuffer sb = new StringBuffer();
        for (StackTraceElement stackTraceElement : t) {
            sb.append(stackTraceElement.toString());
        }
        return sb.toString();
    }

    private void reportAccountInfo(HianalyticsBaseData data, AccountInfo accountInfo) {
        if (accountInfo == null) {
            LogX.error("HianalyticsHelper", "accountInfo is null , do not report!");
            return;
        }

        // save the accountId of AT/ST tokens
        if (accountInfo.getTokenType() == AccountInfo.TokenType.AT
            || accountInfo.getTokenType() == AccountInfo.TokenType.ST) {
            // An AT or ST token replaces the saved id, so its event always passes the check below.
            // Other token types pass only if their client id equals the id saved earlier.
            this.accountId = accountInfo.getClientId();
        }

        // only report for the saved account
        if (!TextUtils.isEmpty(this.accountId) && this.accountId.equals(accountInfo.getClientId())) {
            // Only reportCrash calls this method, so the event name is fixed to CRASH_INFO.
            reportEvent(data, TraceEventName.CRASH_INFO);
            return;
        }

        LogX.warn("HianalyticsHelper", "do not need report!");
    }

    private void reportEvent(HianalyticsBaseData data, TraceEventName event) {
        // Captured on the caller's thread; isReportEnabled checks it for null inside the delayed
        // task.
        final Context context = ApplicationWrapper2.getInstance().getAppContext();
        LogX.debug("HianalyticsHelper", "start report");

        // Events are not queued while the handler is missing; they are lost.
        if (handler == null) {
            LogX.error("HianalyticsHelper", "mHandler is not prepared yet");
        } else {
            // trigger report at 5s later
            handler.postDelayed(() -> {
                // Consent and enabled are read when the task runs 5000 ms later, not at report
                // time, so a change within those five seconds still applies.
                if (!isReportEnabled(context)) {
                    LogX.info("HianalyticsHelper", "report is disable by user");
                    return;
                }
                sendEvent(data, event);
            }, 5000L);
        }
    }

    /**
     * Same gate as reportAccountInfo, but the snapshot's device id serves as the account id and
     * the caller chooses the event name.
     */
    private void reportModuleEvent(HianalyticsBaseData data, TraceEventName event, AccountSnapshot moduleHandler) {
        if (moduleHandler == null) {
            LogX.error("HianalyticsHelper", "moduleHandler is null , do not report!");
            return;
        }

        // save the accountId of AT/ST tokens
        if (moduleHandler.getTokenType() == AccountInfo.TokenType.AT
            || moduleHandler.getTokenType() == AccountInfo.TokenType.ST) {
            this.accountId = moduleHandler.getDeviceId();
        }

        // only report for the saved account
        if (!TextUtils.isEmpty(this.accountId) && this.accountId.equals(moduleHandler.getDeviceId())) {
            // Passes the caller's event unchanged; reportMessageDeliver, for example, passes
            // MSG_DELIVER, which is sent as "message".
            reportEvent(data, event);
            return;
        }

        LogX.warn("HianalyticsHelper", "do not need report!");
    }

    /**
     * The domain must equal either the saved account id itself or the site that CountryCodeUtils maps it
     * to. No report is made before an AT or ST token has set the account id.
     */
    private void reportCountryEvent(HianalyticsBaseData data, String domain) {
        if (TextUtils.isEmpty(domain)) {
            LogX.error("HianalyticsHelper", "countryCode/domain is null , do not report!");
            return;
        }

        // Until some AT or ST token has saved an id, every domain-based crash is dropped here.
        if (TextUtils.isEmpty(this.accountId)) {
            LogX.warn("HianalyticsHelper", "do not need report!");
            return;
        }

        // The result is used without a null check, so CountryCodeUtils.getCountryCode must return
        // a string for any saved id.
        String accountId1 = CountryCodeUtils.getCountryCode(accountId);
        if (accountId.equals(domain) || accountId1.equals(domain)) {
            // equals can report
        } else {
            LogX.warn("HianalyticsHelper", "do not need report!");
            return;
        }

        reportEvent(data, TraceEventName.CRASH_INFO);
    }

    private boolean isReportEnabled(Context context) {
        if (!this.enabled) {
            return false;
        }

        if (context == null) {
            return false;
        }

        // A missing setting reads as -1. Only the value 1 enables sending; 0, -1 and any other
        // value disable it.
        int i = Settings.Secure.getInt(context.getContentResolver(), "user_experience_involved", -1);
        switch (i) {
            case 0:
                return false;
            case 1:
                return true;
            default:
                return false;
        }
    }

    private void sendEvent(HianalyticsBaseData data, TraceEventName event) {
        if (data == null) {
            LogX.warn("HianalyticsHelper", "data = null");
            return;
        } else if (this.welinkClass != null) {
            try {
                // Looks up a public onEventV2(String, LinkedHashMap). Reflection accepts the null
                // target only for a static method. The event is passed as its type string, for
                // example "crash" for CRASH_INFO.
                Method method = this.welinkClass.getMethod("onEventV2", java.lang.String.class, LinkedHashMap.class);
                method.invoke(null, event.toString(), data.getData());
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                LogX.error("HianalyticsHelper", "fail to call welink's HA method");
                LogX.traceFormat("HianalyticsHelper", "fail to call welink's HA method, e %s", e.getMessage());
            }
        } else {
            if (!this.sdkAvailable) {
                LogX.error("HianalyticsHelper", "onEvent fail, need to add Hianalytics sdk");
            } else {
                // The library's global instance is used when it has been initialised. Otherwise
                // the tagged instance from initHiAnalytics is used, if that lookup succeeded.
                if (HiAnalytics.getInitFlag()) {
                    HiAnalytics.onEvent(1, event.toString(), data.getData());
                } else if (this.analyticsInstance != null) {
                    analyticsInstance.onEvent(1, event.toString(), data.getData());
                } else {
                    LogX.warn("HianalyticsHelper", "hiAnalyticsInstance init fail ");
                    // With no usable instance, the event is only written to the trace log as JSON.
                    LogX.trace("HianalyticsHelper", JsonUtil.toJson(data));
                }
            }
        }
    }

    public static HianalyticsHelper getInstance() {
        // Double-checked locking: the unsynchronised read keeps later calls lock-free, and the
        // second check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (HianalyticsHelper.class) {
                if (instance == null) {
                    instance = new HianalyticsHelper();
                }
            }
        }
        return instance;
    }

    /**
     * When this class can be loaded, sendEvent delivers through it by reflection and
     * initHiAnalytics skips its setup.
     */
    private Class findWelinkClass() {
        Class cz;
        try {
            cz = Class.forName("com.huawei.appgallery.foundation.bireport.OperationBIReportUtil");
        } catch (Throwable t) {
            LogX.info("HianalyticsHelper", "need to init HA");
            return null;
        }

        LogX.info("HianalyticsHelper", "sdk is run in welink, not need to init HA");
        return cz;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Constants use the default enum toString, so reportCrash sends the constant's name as the
     * crashtype field, for example "Timeout".
     */
    public enum TraceCrashType {
        /**
         * thread exception.
         */
        ThreadException,
        /**
         * InitConversationFail.
         */
        InitConversationFail,
        /**
         * DecryptDataFail.
         */
        DecryptDataFail,
        /**
         * EncryptDataFail.
         */
        EncryptDataFail,
        /**
         * GetCryptoVersionFail.
         */
        GetCryptoVersionFail,
        /**
         * ReEncryptGroupKeyFail.
         */
        ReEncryptGroupKeyFail,
        /**
         * WrapGroupKeyFail.
         */
        WrapGroupKeyFail,
        /**
         * GenerateGroupKeyFail.
         */
        GenerateGroupKeyFail,
        /**
         * DecryptMessageFail.
         */
        DecryptMessageFail,
        /**
         * EncryptMessageFail.
         */
        EncryptMessageFail,
        /**
         * WritePacketException.
         */
        WritePacketException,
        /**
         * ReadPacketException.
         */
        ReadPacketException,
        /**
         * ConnectSocketFail.
         */
        ConnectSocketFail,
        /**
         * CallTRSServerException.
         */
        CallTRSServerException,
        /**
         * DoPingFail.
         */
        DoPingFail,
        /**
         * InvalidProtocolBuffer.
         */
        InvalidProtocolBuffer,
        /**
         * InitKeyIndexSdkFail.
         */
        InitKeyIndexSdkFail,
        /**
         * InitKeyIndexClientFail.
         */
        InitKeyIndexClientFail,
        /**
         * RegisterPubKeyFail.
         */
        RegisterPubKeyFail,
        /**
         * SendMessageIsNull.
         */
        SendMessageIsNull,
        /**
         * LoginFail.
         */
        LoginFail,
        /**
         * SengFail.
         */
        SengFail,
        /**
         * InvalidAT.
         */
        InvalidAT,
        /**
         * InvalidMsg.
         */
        InvalidMsg,
        /**
         * InvalidMcode.
         */
        InvalidMcode,
        /**
         * NotInternetAccess.
         */
        NotInternetAccess,
        /**
         * Timeout.
         */
        Timeout,
        /**
         * ParseJsonFail.
         */
        ParseJsonFail,
        /**
         * NumberFormatException.
         */
        NumberFormatException,
        /**
         * InvalidMsgType.
         */
        InvalidMsgType,
    }

    /**
     * Events are sent under toString(), which gives the event's type. For example, MSG_DELIVER is
     * sent as "message".
     */
    public enum TraceEventName {
        GET_BASE_INFO("GET_BASE_INFO"),
        APP_STATE("appState"),
        HEARTBEAT_EVENT("heartbeat"),
        MSG_DELIVER("message"),
        LOG_STATE("log"),
        CRASH_INFO("crash"),
        MSG_TRACE("msgtrace"),
        UP_DOWNLOAD_MSG("upDownloadMsg"),
        PUSH_EVENT("pushpull"),
        LOG_INFO("loginfo");

        private String type;

        TraceEventName(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            return type;
        }
    }

    /**
     * messageUp must be non-null, since its getters are called without a check.
     */
    public void reportMessageDeliver(SNSMessageBase messageUp, int direction, AccountSnapshot moduleHandler, long e2eDelay) {
        if (!enabled) {
            return;
        }
        HianalyticsBaseData data = new HianalyticsBaseData();
        data.putString("event", TraceEventName.MSG_DELIVER.toString());
        data.putLong("direction", direction);
        data.putString("pktid", messageUp.getSubject());
        data.putString("msgtype", messageUp.getType().name());
        data.putString("msgsubtype", messageUp.getMessageType().name());
        data.putString("msgsize", "");
        data.putLong("curtime", System.currentTimeMillis());
        long lifetime = messageUp.getLifetime();
        LogX.info("HianalyticsHelper", "e2eDelay: " + e2eDelay);
        // Latency fields are added only when direction is 1, lifetime is nonzero, e2eDelay is
        // positive, and the message is not revoked, hidden or flagged by isUrlAndFileNameDistinct.
        if (1 == direction && !(0 == lifetime) && !(e2eDelay <= 0) && !messageUp.isRevoked() && !messageUp.isHidden()
            && !messageUp.isUrlAndFileNameDistinct()) {
            // The message title serves as the country code that selects the stored clock offsets.
            data.putLong("curservertime",
                ServerTimeManager.getInstance().getCorrectedTime(messageUp.getTitle()));
            data.putLong("e2eDelay", e2eDelay);
            // lifetime is passed as the send time. getDelayBucket rounds the measured delay up to
            // the next 200 ms step, for example 450 ms to 600, and returns 0 for delays of 0 or
            // less or above 3000 ms.
            data.putLong("delayList", ServerTimeManager.getInstance().getDelayBucket(lifetime,
                messageUp.getTitle()));
        }
        data.putString("ack", "");
        data.putString("retry", "");
        data.putString("network_type", DeviceUtil2.getNetworkType());
        reportModuleEvent(data, TraceEventName.MSG_DELIVER, moduleHandler);
    }

    public void reportPushEvent(String pktId, String pushType, int pushStatus,
        AccountSnapshot moduleHandler) {
        if (!enabled) {
            return;
        }
        HianalyticsBaseData data = new HianalyticsBaseData();
        data.putString("event", TraceEventName.PUSH_EVENT.toString());
        data.putString("pktid", pktId);
        data.putString("module", pushType);
        data.putLong("state", pushStatus);
        reportModuleEvent(data, TraceEventName.PUSH_EVENT, moduleHandler);
    }

    /**
     * There is no enabled check here, but the delayed task's isReportEnabled still drops the event
     * when enabled is false.
     */
    public void reportMessageTrace(String pktId, String serviceId, int direction, String msgTrace,
        AccountSnapshot moduleHandler) {
        HianalyticsBaseData data = new HianalyticsBaseData();
        data.putString("event", TraceEventName.MSG_TRACE.toString());
        data.putString("pktid", pktId);
        data.putLong("direction", direction);
        data.putString("msgtrace", msgTrace);
        data.putString("serviceId", serviceId);
        reportModuleEvent(data, TraceEventName.MSG_TRACE, moduleHandler);
    }

    /**
     * Sends nothing if t or its wrapped form is null. The type of object picks the account gate: a
     * ModuleHandler uses its snapshot's device id, an AccountInfo uses its client id, and a String
     * is compared as a domain. Any other type, including null, sends nothing.
     */
    public void reportCrash(Throwable t, TraceCrashType crashType, Object object) {
        if (!enabled || t == null) {
            return;
        }
        Throwable ex = LogX.wrapThrowable(t);
        if (ex != null) {
            HianalyticsBaseData data = new HianalyticsBaseData();
            data.putString("event", TraceEventName.CRASH_INFO.toString());
            data.putString("crashtype", crashType.toString());
            data.putString("msg", ex.getMessage());
            data.putString("stack", stackTraceToString(ex.getStackTrace()));
            if (object instanceof ModuleHandler) {
                reportModuleEvent(data, TraceEventName.CRASH_INFO,
                    ((ModuleHandler) object).getAccountInfo());
            } else if (object instanceof AccountInfo) {
                reportAccountInfo(data, (AccountInfo) object);
            } else if (object instanceof String) {
                reportCountryEvent(data, (String) object);
            }
        }
    }

    /**
     * Skips every account gate and goes straight to reportEvent. Entries with a null key or value
     * are dropped by putString, and logInfo itself must not be null.
     */
    public void reportLogInfo(HashMap<String, String> logInfo) {
        HianalyticsBaseData data = new HianalyticsBaseData();
        data.putString("event", TraceEventName.LOG_INFO.toString());
        for (Map.Entry<String, String> entry : logInfo.entrySet()) {
            data.putString(entry.getKey(), entry.getValue());
        }
        reportEvent(data, TraceEventName.LOG_INFO);
    }

    /**
     * Does nothing when already disabled or when the reflection class was found.
     */
    public void initHiAnalytics() {
        if (enabled && welinkClass == null) {
            Context context = ApplicationWrapper2.getInstance().getAppContext();
            if (context == null) {
                LogX.error("HianalyticsHelper", "Fail to init HiAnalytics, because context is null!");
                // A null context turns reporting off for the rest of the singleton's life, because
                // nothing sets enabled back to true.
                this.enabled = false;
                return;
            } else if (!this.sdkAvailable) {
                LogX.error("HianalyticsHelper", "Fail to init HiAnalytics, because not add Hianalytics sdk");
                return;
            } else {
                // When the library was already initialised, no tagged instance is fetched, and
                // sendEvent uses the global one.
                if (HiAnalytics.getInitFlag()) {
                    LogX.info("HianalyticsHelper", "HiAnalytics.getInitFlag() is true");
                } else {
                    // May return null. sendEvent then falls back to logging the event to trace,
                    // unless the global init flag becomes true later.
                    this.analyticsInstance = HiAnalyticsManager.getInstanceByTag(this.tag);
                    LogX.infoFormat("HianalyticsHelper", "init HA %s", this.analyticsInstance != null
                        ? "success" : "fail");
                }
                return;
            }
        }
    }
}
