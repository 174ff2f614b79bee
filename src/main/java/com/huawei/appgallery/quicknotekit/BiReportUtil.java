/*
 * Sends analytics events to reporting classes that are found by name at run time, so nothing here
 * refers to them at compile time. reportActionResult fills the data map for the action-result
 * event and hands it to reportOmEvent. reportOmEvent and reportOperateEvent each call a static
 * method by reflection and report the outcome as a boolean instead of throwing. collectDomainInfo
 * separately gathers the drive host name and its resolved IP address.
 */
package com.huawei.appgallery.quicknotekit;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.LinkedHashMap;

public class BiReportUtil {
    public static final String FILE_OPEN_ACTION_DOCS = "action_docs";

    public static final String RESULT = "result";

    public static final String EVENT_ACTION_RESULT = "671100501";

    public static final String EVENT_MODULE = "BIUtil";

    public static final String CLIENT_EVENT_CLASS_STRING = "com.huawei.appgallery.foundation.bireport.OperationBIReportUtil";

    public static final String OPERATE_EVENT_CLASS_STRING = "com.huawei.appgallery.foundation.bireport.BIReportUtil";

    /**
     * The prefix put before the app's BI event ids. The app sets none, so ids go out whole.
     */
    public static String getEventPrefix() {
        return "";
    }

    public static LinkedHashMap<String, String> collectDomainInfo() {
        LinkedHashMap<String, String> mapValue = new LinkedHashMap<>();
        final String url = GrsRouting.getDriveUrl(AppContext.getAppContext());

        try {
            URL driveUrl = new URL(url);
            // The DNS lookup runs before either put, so a malformed URL or a host that cannot be
            // resolved leaves the returned map empty rather than half filled.
            InetAddress inetAddress = InetAddress.getByName(driveUrl.getHost());

            mapValue.put("domainName", driveUrl.getHost());
            mapValue.put("domainIp", inetAddress.getHostAddress());
        } catch (MalformedURLException | UnknownHostException e) {
            DriveDocsLogger.error(EVENT_MODULE, "getCommonReportMap error");
        }
        return mapValue;
    }

    public static void reportActionResult(String eventId, String result) {
        if (TextUtils.isEmpty(eventId)) {
            return;
        }
        LinkedHashMap<String, String> dataMap = new LinkedHashMap<>();
        // Only this event id gets fields; any other non-empty id is reported with an empty map.
        if (eventId.equals(EVENT_ACTION_RESULT)) {
            dataMap.put(FILE_OPEN_ACTION_DOCS, FILE_OPEN_ACTION_DOCS);
            dataMap.put(RESULT, result);
        }
        reportOmEvent(eventId, dataMap);
    }

    public static boolean reportOmEvent(String eventId, LinkedHashMap<String, String> dataMap) {
        try {
            DriveDocsLogger.debug(EVENT_MODULE, "onOMEvent: " + dataMap.toString());
            Class<?> tClass = Class.forName(CLIENT_EVENT_CLASS_STRING);
            // The null receiver means the method must be static. A missing class or method, a
            // throw inside the call, or a null dataMap failing in toString above all end in the
            // catch and return false.
            tClass.getMethod("onEventV2", String.class, LinkedHashMap.class).invoke(null, eventId, dataMap);
            return true;
        } catch (Exception e) {
            DriveDocsLogger.error(EVENT_MODULE, "invoke onOMEvent error: Exception");
        }
        return false;
    }

    public static boolean reportOperateEvent(String eventId, LinkedHashMap<String, String> dataMap) {
        try {
            DriveDocsLogger.debug(EVENT_MODULE, "onOperateEvent: " + dataMap.toString());
            Class<?> tClass = Class.forName(OPERATE_EVENT_CLASS_STRING);
            // This follows the same reflective path as reportOmEvent, but calls the operation
            // reporting class and its onEvent method.
            tClass.getMethod("onEvent", String.class, LinkedHashMap.class).invoke(null, eventId, dataMap);
            return true;
        } catch (Exception e) {
            DriveDocsLogger.error(EVENT_MODULE, "invoke onOperateEvent error: Exception");
        }
        return false;
    }
}
