/*
 * Static helpers that put failure or interaction details into a string-keyed map and pass it with
 * a fixed event ID to AnalyticsUtils.reportEventWithParams. Each call builds a fresh
 * LinkedHashMap, so parameters keep the order they are put in; numbers go through String.valueOf
 * and strings go in as given, null included. The team service methods send the same map under two
 * event IDs, and the bot and card failure methods send one. No state is shared between calls apart
 * from the log tag.
 */
package com.huawei.appgallery.teamservice.report;

import com.huawei.appgallery.quicknotekit.AppLogger;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.quicknotekit.AnalyticsUtils;
import com.huawei.appgallery.teamservice.api.bean.GroupBean;
import com.huawei.appgallery.teamservice.bean.TeamTemplateItemBean;

import java.util.LinkedHashMap;

/**
 * TeamBIReportUtil
 *
 */
public class TeamBIReportUtil {
    /**
     * Example: botId 5, resultCode -1 and errorMsg "timeout" give the map botId="5",
     * resultCode="-1", errorMsg="timeout", in that order.
     */
    public static void reportGetBotInfoFromNetFail(long botId, int resultCode, String errorMsg) {
        AppLogger.debug(TAG, "reportGetBotInfoFromNetFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("botId", String.valueOf(botId));
        linkedHashMap.put("resultCode", String.valueOf(resultCode));
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("671000300", linkedHashMap);
    }

    /**
     * Carries only resultCode and errorMsg; no identifier is included.
     */
    public static void reportGetBotListFromNetFail(int resultCode, String errorMsg) {
        AppLogger.debug(TAG, "reportGetBotListFromNetFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("resultCode", String.valueOf(resultCode));
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("671000301", linkedHashMap);
    }

    /**
     * Both identifiers go in before the result fields; a value of 0 is still sent as "0", not
     * skipped.
     */
    public static void reportBotAddByGroupFail(long botId, long groupId, int resultCode, String errorMsg) {
        AppLogger.debug(TAG, "reportBotAddByGroupFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("botId", String.valueOf(botId));
        linkedHashMap.put("groupId", String.valueOf(groupId));
        linkedHashMap.put("resultCode", String.valueOf(resultCode));
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("671000302", linkedHashMap);
    }

    /**
     * Same keys and order as reportBotAddByGroupFail, sent under its own event ID.
     */
    public static void reportBotDeleteFromGroupFail(long botId, long groupId, int resultCode, String errorMsg) {
        AppLogger.debug(TAG, "reportBotDeleteFromGroupFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("botId", String.valueOf(botId));
        linkedHashMap.put("groupId", String.valueOf(groupId));
        linkedHashMap.put("resultCode", String.valueOf(resultCode));
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("671000303", linkedHashMap);
    }

    /**
     * No groupId key is added here.
     */
    public static void reportBotAddByPersonalFail(long botId, int resultCode, String errorMsg) {
        AppLogger.debug(TAG, "reportBotAddByPersonalFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("botId", String.valueOf(botId));
        linkedHashMap.put("resultCode", String.valueOf(resultCode));
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("671000304", linkedHashMap);
    }

    /**
     * botId arrives as a String and is put unchanged, so a null botId stays a null value in the
     * map.
     */
    public static void reportBotDeletePersonalFail(String botId, int resultCode, String errorMsg) {
        AppLogger.debug(TAG, "reportBotDeletePersonalFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("botId", botId);
        linkedHashMap.put("resultCode", String.valueOf(resultCode));
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("671000305", linkedHashMap);
    }

    /**
     * The only bot report with no resultCode or errorMsg; the map holds just botId.
     */
    public static void reportBotSendCard(long botId) {
        AppLogger.debug(TAG, "reportBotSendCard");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("botId", String.valueOf(botId));
        AnalyticsUtils.reportEventWithParams("671000306", linkedHashMap);
    }

    /**
     * Keyed by groupId; no botId is involved.
     */
    public static void reportBotGetListFromGroupFail(long groupId, int resultCode, String errorMsg) {
        AppLogger.debug(TAG, "reportBotGetListFromGroupFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("groupId", String.valueOf(groupId));
        linkedHashMap.put("resultCode", String.valueOf(resultCode));
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("671000307", linkedHashMap);
    }

    public static void reportHiCardInitEngineFail(String errorMsg) {
        AppLogger.debug(TAG, "reportHiCardInitEngineFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("670000103", linkedHashMap);
    }

    /**
     * cardId and errorMsg are put as given, without conversion or null checks.
     */
    public static void reportHiCardDownLoadFail(String cardId, String errorMsg) {
        AppLogger.debug(TAG, "reportHiCardDownLoadFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("cardId", cardId);
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("670000101", linkedHashMap);
    }

    public static void reportHiCardRenderFail(String cardId, String errorMsg) {
        AppLogger.debug(TAG, "reportHiCardRenderFail");
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        linkedHashMap.put("cardId", cardId);
        linkedHashMap.put("errorMsg", errorMsg);
        AnalyticsUtils.reportEventWithParams("670000102", linkedHashMap);
    }

    /**
     * Tag for every log line in this class; as a static constant it is usable by the methods
     * declared above it.
     */
    private static final String TAG = "TeamBIReportUtil";
    /**
     * A null displayInfo is logged as an error and nothing is sent.
     */
    public static void reportTeamServiceDisplay(ServiceDisplayInfo displayInfo) {
        // 上报组件展示
        if (displayInfo == null) {
            AppLogger.error(TAG, "report info can not be null");
            return;
        }
        AppLogger.debug(TAG, "reportTeamServiceClick");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // 公共字段
        map.put("groupId", String.valueOf(displayInfo.groupId));
        // serviceId is converted to text, while serviceName is put as given and may be null.
        map.put("serviceId", String.valueOf(displayInfo.serviceId));
        map.put("serviceName", displayInfo.serviceName);
        // Values 1 to 4 each send the map twice under two IDs. Example: displayAt 3 sends both IDs
        // of the third case; displayAt 0, the default of a field left unset, falls to the warning
        // and nothing is sent.
        switch (displayInfo.displayAt) {
            case 1:
                AnalyticsUtils.reportEventWithParams("661000101", map);
                AnalyticsUtils.reportEventWithParams("671000101", map);
                break;
            case 2:
                AnalyticsUtils.reportEventWithParams("661000104", map);
                AnalyticsUtils.reportEventWithParams("671000104", map);
                break;
            case 3:
                AnalyticsUtils.reportEventWithParams("661000102", map);
                AnalyticsUtils.reportEventWithParams("671000102", map);
                break;
            case 4:
                AnalyticsUtils.reportEventWithParams("661000103", map);
                AnalyticsUtils.reportEventWithParams("671000103", map);
                break;
            default:
                AppLogger.warn(TAG, "unknown displayAt");
        }

    }

    /**
     * serviceType must be non-null because its name() is read; the map records it as CREATE,
     * UPDATE, DELETE or GET.
     */
    public static void reportTeamServiceClick(long groupId, TeamNoticeServiceType serviceType,
                                              int rtnCode, String resultDesc) {
        // 上报卡片服务点击
        AppLogger.debug(TAG, "reportTeamServiceClick");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("groupId", String.valueOf(groupId));
        map.put("serviceType", serviceType.name());
        map.put("rtnCode", String.valueOf(rtnCode));
        map.put("resultDesc", resultDesc);

        AnalyticsUtils.reportEventWithParams("661000105", map);
        AnalyticsUtils.reportEventWithParams("671000105", map);

    }

    /**
     * A null groupBean returns without logging, so nothing is reported. templateId and groupName
     * come from the caller; groupId, createTime, rtnCode and resultDesc are read from groupBean.
     */
    public static void reportCreateTeam(long templateId, String groupName, GroupBean groupBean) {
        // 上报创建团队情况
        if (groupBean == null) {
            return;
        }

        AppLogger.debug(TAG, "reportCreateTeam");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("templateId", String.valueOf(templateId));
        map.put("groupName", groupName);
        map.put("groupId", String.valueOf(groupBean.getGroupId()));
        map.put("createTime", groupBean.getCreateTime());
        map.put("rtnCode", String.valueOf(groupBean.getRtnCode()));
        map.put("resultDesc", groupBean.getResultDesc());

        AnalyticsUtils.reportEventWithParams("661000002", map);
        AnalyticsUtils.reportEventWithParams("671000002", map);

    }

    /**
     * A null itemBean is dropped without a log; otherwise the bean's id and title are sent as
     * templateId and templateName.
     */
    public static void reportTeamTemplateCardClick(TeamTemplateItemBean itemBean) {
        // 上报模板卡片点击
        if (itemBean == null) {
            return;
        }

        AppLogger.debug(TAG, "reportTeamTemplateCardClick");
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("templateId", String.valueOf(itemBean.id));
        map.put("templateName", itemBean.title);

        AnalyticsUtils.reportEventWithParams("661000001", map);
        AnalyticsUtils.reportEventWithParams("671000001", map);
    }
}
