/*
 * Sends file and template result analytics. Each method copies its arguments into an
 * insertion-ordered map and passes that map, with a fixed event ID, to
 * AnalyticsUtils.reportEventWithParams. Each error variant carries the same keys as its result
 * counterpart plus errorInfo, under a separate event ID, so success and failure arrive as
 * different events.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;

import java.util.LinkedHashMap;

public class FileBIReport {
    public static void reportFileResult(String result, String fileId) {
        // LinkedHashMap keeps the put order, so the parameters reach the reporter as fileId and
        // then result.
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("fileId", fileId);
        linkedHashMap.put("result", result);
        AnalyticsUtils.reportEventWithParams("661900201", linkedHashMap);
    }

    /**
     * Template results are keyed by templateId plus the page the template came from; the argument
     * order differs from the map order, where result goes last.
     */
    public static void reportTemplateResult(String result, String templateId, String sourcePage) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("templateId", templateId);
        linkedHashMap.put("sourcePage", sourcePage);
        linkedHashMap.put("result", result);
        AnalyticsUtils.reportEventWithParams("661900101", linkedHashMap);
    }

    /**
     * Same keys as reportTemplateResult with errorInfo appended; a null argument is stored as a
     * null value, since LinkedHashMap accepts nulls.
     */
    public static void reportTemplateError(String result, String templateId, String sourcePage, String errorInfo) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("templateId", templateId);
        linkedHashMap.put("sourcePage", sourcePage);
        linkedHashMap.put("result", result);
        linkedHashMap.put("errorInfo", errorInfo);
        AnalyticsUtils.reportEventWithParams("671900101", linkedHashMap);
    }

    public static void reportFileSourceResult(String result, String fileId, String sourcePage) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("fileId", fileId);
        linkedHashMap.put("sourcePage", sourcePage);
        linkedHashMap.put("result", result);
        AnalyticsUtils.reportEventWithParams("661900202", linkedHashMap);
    }

    public static void reportFileSourceError(String result, String fileId, String sourcePage, String errorInfo) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("fileId", fileId);
        linkedHashMap.put("sourcePage", sourcePage);
        linkedHashMap.put("result", result);
        linkedHashMap.put("errorInfo", errorInfo);
        AnalyticsUtils.reportEventWithParams("671900202", linkedHashMap);
    }

    /**
     * File-level failure: the fileId and result keys of reportFileResult plus errorInfo, sent
     * under its own event ID.
     */
    public static void reportFileError(String result, String fileId, String errorInfo) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("fileId", fileId);
        linkedHashMap.put("result", result);
        linkedHashMap.put("errorInfo", errorInfo);
        AnalyticsUtils.reportEventWithParams("671900201", linkedHashMap);
    }
}
