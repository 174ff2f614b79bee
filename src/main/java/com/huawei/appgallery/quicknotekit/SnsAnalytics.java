/*
 * Builds a JSON payload for each social event with EventBuilder and passes it to reportEvent.
 * reportEvent applies the login and BI checks, then dispatchReport moves the work to TaskExecutor2
 * and checks user experience on that task. recordEvent then decides whether the payload reaches
 * OperationReporter, using reportedKeys under LOCK to drop repeats. reportAppExit resets the last
 * BI report time and empties reportedKeys, so payloads that were dropped as repeats can be sent
 * again afterwards.
 */
package com.huawei.appgallery.quicknotekit;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Static BI reporting. An event is sent only if the user is logged in, BI reporting is switched on
 * and user experience is enabled, and it may then be deduplicated.
 */
public final class SnsAnalytics {
    private static final String TAG = "s63";

    /**
     * Maps each event name to the payload strings already sent for it. Reporting tasks and
     * reportAppExit can run on different threads, so every access holds LOCK.
     */
    private static Map<String, Set<String>> reportedKeys = new HashMap();
    /**
     * Zero-length array used only as a monitor object.
     */
    private static final byte[] LOCK = new byte[0];

    /**
     * Empties each set and then the map, all under LOCK, so that the clear cannot interleave with
     * addReportedKey.
     */
    private static void clearReported() {
        synchronized (LOCK) {
            for (Map.Entry<String, Set<String>> entry : reportedKeys.entrySet()) {
                entry.getValue().clear();
            }
            reportedKeys.clear();
        }
    }

    public static void reportAddFriend(long userId, long friendId, String fromPkg) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setUserId(userId);
        eventBuilder.setFriendId(friendId);
        eventBuilder.setFromPkg(fromPkg);
        reportEvent("SNS_ADD_FRIEND", eventBuilder.toJsonString());
    }

    public static void reportClickSync(long assistId, long userId, String msgId, int linkSeq, String fromPkg) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAssistId(assistId);
        eventBuilder.setUserId(userId);
        eventBuilder.setMsgId(msgId);
        eventBuilder.setLinkSeq(linkSeq);
        eventBuilder.setFromPkg(fromPkg);
        // recordEvent compares this exact name string, so renaming the event here also removes its
        // exemption from deduplication.
        reportEvent("SNS_CLIK_SYSNTC", eventBuilder.toJsonString());
    }

    public static void reportViewSync(long assistId, long userId, String msgId, String fromPkg) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAssistId(assistId);
        eventBuilder.setUserId(userId);
        eventBuilder.setMsgId(msgId);
        eventBuilder.setFromPkg(fromPkg);
        reportEvent("SNS_VIEW_SYSNTC", eventBuilder.toJsonString());
    }

    public static void reportClickMenu(long assistId, long userId, String menuId, String menuName, String fromPkg) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAssistId(assistId);
        eventBuilder.setUserId(userId);
        eventBuilder.setMenuId(menuId);
        eventBuilder.setMenuName(menuName);
        eventBuilder.setFromPkg(fromPkg);
        reportEvent("SNS_CLIK_SYSMENU", eventBuilder.toJsonString());
    }

    /**
     * Called from the background task; it only forwards to recordEvent.
     */
    static void logEvent(String eventName, String eventJson) {
        recordEvent(eventName, eventJson);
    }

    public static void reportAppExit() {
        HwsnsLogger.info(TAG, " onAppExitReport begin");
        CachePreferences cachePreferences = new CachePreferences();
        // Stores zero as the last BI report time before the deduplication sets are cleared.
        cachePreferences.setLastBiReportTime(Long.valueOf(0L));
        clearReported();
    }

    /**
     * Sets no fromPkg, so whether repeats of this payload are dropped depends on recordEvent
     * finding from_pkg in the JSON.
     */
    public static void reportRevSync(long assistId, long userId, String msgId) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setAssistId(assistId);
        eventBuilder.setUserId(userId);
        eventBuilder.setMsgId(msgId);
        reportEvent("SNS_REV_SYSNTC", eventBuilder.toJsonString());
    }

    /**
     * Returns true for a payload that is new under its event name and false for a repeat.
     * HashSet.add tests and inserts in one step under LOCK, so two threads with the same payload
     * cannot both get true.
     */
    private static boolean addReportedKey(String eventName, String eventJson) {
        synchronized (LOCK) {
            if (reportedKeys.containsKey(eventName)) {
                return reportedKeys.get(eventName).add(eventJson);
            }
            Set<String> hashSet = new HashSet<>();
            boolean add = hashSet.add(eventJson);
            reportedKeys.put(eventName, hashSet);
            return add;
        }
    }

    public static void reportShareMsg(long userId, long chatUserId, String fromPkg) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setUserId(userId);
        eventBuilder.setChatUserId(chatUserId);
        eventBuilder.setFromPkg(fromPkg);
        reportEvent("SNS_SHARE_MSG", eventBuilder.toJsonString());
    }

    /**
     * The parameters are final so the anonymous Transformer can capture them. The user-experience
     * check runs on the executor thread, and the Boolean result records whether the event was
     * logged.
     */
    private static void dispatchReport(final String eventNameF, final String eventJsonF) {
        TaskExecutor2.getInstance()
            .submit(new Transformer<Boolean>() {
                @Override
                public Boolean transform(Cancellable cancellable) {
                    if (!UserExperienceUtil.isUserExperienceEnabled(AppContext2.getAppContext())) {
                        return Boolean.FALSE;
                    }
                    SnsAnalytics.logEvent(eventNameF, eventJsonF);
                    return Boolean.TRUE;
                }
            });
    }

    public static void reportViewChat(long userId, long chatUserId, String fromPkg) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setUserId(userId);
        eventBuilder.setChatUserId(chatUserId);
        eventBuilder.setFromPkg(fromPkg);
        reportEvent("SNS_VIEW_CHAT", eventBuilder.toJsonString());
    }

    /**
     * A logged-out user is dropped silently. With BI reporting switched off (always so for a
     * minor) the event is logged and dropped.
     */
    private static void reportEvent(String eventName, String eventJson) {
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        if (!AnalyticsUtils.isReportEnabled()) {
            HwsnsLogger.warn(TAG, "analytic for BI, ics is not in conditions.");
        } else {
            dispatchReport(eventName, eventJson);
        }
    }

    public static void reportViewUser(long userId, long cardUserId, String fromPkg) {
        EventBuilder eventBuilder = new EventBuilder();
        eventBuilder.setUserId(userId);
        eventBuilder.setCardUserId(cardUserId);
        eventBuilder.setFromPkg(fromPkg);
        reportEvent("SNS_VIEW_USER", eventBuilder.toJsonString());
    }

    // Events without a source package are reported only once per payload, except click events.
    private static void recordEvent(String eventName, String eventJson) {
        // from_pkg is a substring test over the whole JSON. Because || short-circuits,
        // addReportedKey runs only for payloads that fail the first three tests, so sourced and
        // click events never enter reportedKeys.
        if (eventJson.contains("from_pkg") || eventName.equals("SNS_CLIK_SYSNTC") || eventName.equals("SNS_CLIK_SYSMENU") || addReportedKey(eventName, eventJson)) {
            OperationReporter.getInstance().reportLogEntry(eventName, eventJson);
        }
    }
}
