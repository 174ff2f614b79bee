/*
 * Sets up, once, a HiAnalytics instance tagged "welinknow". The operation and maintenance configs
 * both point at the collect URL from GrsUtil, and both channels get the hashed upid and the common
 * device props. Events enter through operationEvent (channel 0) and maintainEvent (channel 1). If
 * the tagged instance does not exist yet, each event is queued in that channel's list. The list is
 * flushed in order just before the next event on the same channel, once the instance exists, so a
 * backlog only drains when a further event arrives. setBiReport(false) makes both methods drop
 * events without queuing them.
 */
package com.huawei.cloudservice.mediasdk.common.bireport;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.encrypt.EncryptUtil;
import com.huawei.cloudservice.mediasdk.common.util.ApkUtil;
import com.huawei.cloudservice.mediasdk.common.util.EmuiInfo;
import com.huawei.cloudservice.mediasdk.common.util.GrsUtil;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hianalytics.util.HiAnalyticTools;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BIReportUtil {

    private static final String LOG_TAG = "BIReportUtil";

    /**
     * Checked at the start of both event methods. While false, events are neither sent nor queued.
     */
    private static boolean isBiReport = true;

    /**
     * Stays false when init gets a null context, so a later call can try again. Once set, every
     * later init returns at once.
     */
    private static Boolean isInit = false;

    /**
     * Copy-on-write lists, so the flush loop iterates a snapshot while remove changes the list
     * underneath it.
     */
    private static final List<PendingEvent> PENDING_OPERATION_EVENT = new CopyOnWriteArrayList<>();

    private static final List<PendingEvent> PENDING_MAINTAIN_EVENT = new CopyOnWriteArrayList<>();

    private static final String IDENTIFIER = "welinknow";

    /**
     * 初始化HiAnalyticsInstance
     */
    private static HiAnalyticsInstance createInstance(String url, Context context) {

        HiAnalyticsConfig operConfig = buildOperConfig(url);
        HiAnalyticsConfig maintConfig = buildMaintConfig(url);
        // If an instance with this tag already exists it is reconfigured with refresh. Otherwise
        // create builds it, with the same two configs either way.
        HiAnalyticsInstance instance = HiAnalyticsManager.getInstanceByTag(IDENTIFIER);
        if (instance != null) {
            instance = new HiAnalyticsInstance.Builder(context).setOperConf(operConfig)
                    .setMaintConf(maintConfig).refresh(IDENTIFIER);
        } else {
            instance = new HiAnalyticsInstance.Builder(context).setOperConf(operConfig)
                    .setMaintConf(maintConfig).create(IDENTIFIER);
        }
        com.huawei.hms.framework.network.restclient.hwhttp.HttpClientGlobalInstance.getInstance().init(context);
        // The network kit reports to this instance, starting with its init event.
        com.huawei.hms.framework.common.hianalytics.HianalyticsHelper.getInstance().setHaTag(IDENTIFIER);

        com.huawei.appgallery.quicknotekit.NetworkInitReporter.getInstance().reportInit();

        return instance;
    }

    /**
     * Gives the operation channel the same settings as buildMaintConfig: the given collect URL,
     * with UUID enabled.
     */
    private static HiAnalyticsConfig buildOperConfig(String url) {
        HiAnalyticsConfig.Builder operBuilder = new HiAnalyticsConfig.Builder();

        operBuilder.setCollectURL(url).setEnableUUID(true);

        return operBuilder.build();
    }

    private static HiAnalyticsConfig buildMaintConfig(String url) {
        HiAnalyticsConfig.Builder maintBuilder = new HiAnalyticsConfig.Builder();

        maintBuilder.setCollectURL(url).setEnableUUID(true);

        return maintBuilder.build();
    }

    /**
     * BI参数upid取sha256摘要
     */
    private static String hashUpid(String sn) {
        // TextUtils.isEmpty also catches null, so setUpid always receives a non-null string, empty
        // when hashing gives nothing.
        String out = EncryptUtil.sha256(sn);
        if (TextUtils.isEmpty(out)) {
            Logger.w(LOG_TAG, "the upid is empty");
            return "";
        }
        return out;
    }

    /**
     * 记录公共属性：国家码、机型、版本号等
     */
    private static Map<String, String> buildCommonProps(Context context) {
        Map<String, String> commonParam = new HashMap<String, String>();
        String siteCode = GrsUtil.getInstance().getCountryCode();
        // A missing country code is stored as "" rather than null.
        siteCode = TextUtils.isEmpty(siteCode) ? "" : siteCode;
        commonParam.put("country", siteCode);
        commonParam.put("model", Build.MODEL);
        commonParam.put("app_version", ApkUtil.getPackageVersionName(context));
        // Stores the EMUI API level number as text.
        commonParam.put("emui_version", String.valueOf(EmuiInfo.Version.apiLevel));
        commonParam.put("manufacturer", Build.MANUFACTURER);
        return commonParam;
    }

    public static void init(Context context, String appid, String upid) {
        if (!isInit) {
            if (context == null) {
                Logger.i(LOG_TAG, "context is empty");
                return;
            }

            // The analytics SDK logs only while Logger debug is on.
            if (Logger.isDebugEnable()) {
                HiAnalyticTools.enableLog(context);
            }
            isInit = true;
            String maintUrl = GrsUtil.getInstance().getBireportUrl();
            // The URL comes from GrsUtil and is used for both the operation and the maintenance
            // config.
            initAnalytics(maintUrl, context, appid, upid);
        }
    }

    private static void initAnalytics(String maintUrl, Context context,
            String appid, String upid) {

        // Called before createInstance, so it is in place before the instance is built or
        // refreshed.
        HiAnalyticsManager.openAegisRandom(true);

        HiAnalyticsInstance instance = createInstance(maintUrl, context);
        if (instance == null) {
            Logger.w(LOG_TAG, "hi analytics is empty");
        } else {
            Map<String, String> commonProps = buildCommonProps(context);
            String hashUpid = hashUpid(upid);
            // Indexes 0 and 1 are the channels used by operationEvent and maintainEvent, so both
            // carry the same hashed upid and props.
            instance.setUpid(0, hashUpid);
            instance.setUpid(1, hashUpid);
            instance.setCommonProp(0, commonProps);
            instance.setCommonProp(1, commonProps);
        }

        // 上报使用固定的appid，参数appid不参与
        HiAnalyticsManager.setAppid("YOUR_HIANALYTICS_APP_ID");
    }

    //maintain
    public static void maintainEvent(String eventID, LinkedHashMap<String, String> linkedMap) {
        if (!isBiReport) {
            Logger.e(LOG_TAG, "maintainEvent  isBiReport : " + isBiReport);
            return;
        }
        // The instance is looked up on each call, so events sent before init, or while no instance
        // exists, go to the pending list.
        HiAnalyticsInstance instance = HiAnalyticsManager.getInstanceByTag(IDENTIFIER);
        if(instance==null){
            // Waits here until a later maintainEvent call finds the instance. operationEvent never
            // drains this list.
            PENDING_MAINTAIN_EVENT.add(new PendingEvent(eventID, linkedMap));
        }else{
            int size = PENDING_MAINTAIN_EVENT.size();
            if (size > 0){
                for (PendingEvent event : PENDING_MAINTAIN_EVENT) {
                    // remove returns true only for the caller that actually removed the event, so
                    // if two threads flush at once, this loop sends each pending event at most
                    // once.
                    if (PENDING_MAINTAIN_EVENT.remove(event)) {
                        instance.onEvent(1, event.getEventName(), event.getParams());
                    }
                }
            }
            // Sent after the backlog, so queued events reach the SDK before the current one.
            instance.onEvent(1, eventID, linkedMap);
        }
    }

    /**
     * 事件上报
     *
     * @param eventID 事件ID
     * @param linkedMap 上报的参数
     */
    public static void operationEvent(String eventID, LinkedHashMap<String, String> linkedMap) {
        if (!isBiReport) {
            Logger.e(LOG_TAG, "operationEvent  isBiReport : " + isBiReport);
            return;
        }
        HiAnalyticsInstance instance = HiAnalyticsManager.getInstanceByTag(IDENTIFIER);
        if(instance == null){
            // Queued for channel 0; only a later operationEvent call with an instance present
            // flushes it.
            PENDING_OPERATION_EVENT.add(new PendingEvent(eventID, linkedMap));
        }else{
            int size = PENDING_OPERATION_EVENT.size();
            if (size > 0){
                for (PendingEvent event : PENDING_OPERATION_EVENT) {
                    // As in maintainEvent, a successful remove decides which caller sends each
                    // queued event.
                    if (PENDING_OPERATION_EVENT.remove(event)) {
                        instance.onEvent(0, event.getEventName(), event.getParams());
                    }
                }
            }
            instance.onEvent(0, eventID, linkedMap);
        }
    }

    /**
     * Affects later calls only. Events already queued stay queued and are sent on the next event
     * once reporting is on again.
     */
    public static void setBiReport(boolean isBiReport) {
        BIReportUtil.isBiReport = isBiReport;
    }
}
