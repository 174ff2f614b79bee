/*
 * Sets up the analytics SDK instance tagged "welinknow" once a collection URL is known. configure
 * checks that QuickNoteFacade is ready and asks an AbstractGrsProcesssor for the URL.
 * GrsUrlListener then enables SDK logging when debug is on and calls initAnalytics. That path
 * builds two configs for the same URL, creates or refreshes the tagged instance, attaches common
 * device and account properties, sets the user's upid for report types 0 and 1, and then sets the
 * app id. The upid comes from StringHelper.transformTertiary of the user id, with a cached pairing
 * in IsFlagStore as the fallback.
 */
package com.huawei.welinklite.service.analytics;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.huawei.appgallery.quicknotekit.DeviceChannelUtil;
import com.huawei.appgallery.base.os.HwDeviceIdEx;
import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appgallery.quicknotekit.EmuiSupportUtil;
import com.huawei.appgallery.quicknotekit.StringHelper;
import com.huawei.appgallery.quicknotekit.HcridSession;
import com.huawei.appgallery.quicknotekit.ConfigHelper;
import com.huawei.appgallery.quicknotekit.AppStoreLogger;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.QuickNoteFacade;
import com.huawei.appgallery.quicknotekit.IsFlagStore;
import com.huawei.appgallery.quicknotekit.StringUtils2;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.hianalytics.process.HiAnalyticsConfig;
import com.huawei.hianalytics.process.HiAnalyticsInstance;
import com.huawei.hianalytics.process.HiAnalyticsManager;
import com.huawei.hianalytics.util.HiAnalyticTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AnalyticsStrategy {

    /**
     * Reads client/app_id from the AGConnect services config and defaults to "-1" when it is
     * absent.
     */
    private static String getAppId(Context context) {
        return com.huawei.agconnect.config.AGConnectServicesConfig.fromContext(context).getString("client/app_id", "-1");
    }

    /**
     * Used only when transforming the current user id gave an empty result. It returns the cached
     * encryptUserId if the cached userId equals userId; otherwise it logs why the cache missed and
     * transforms userId again.
     */
    private static String getUpid(String userId) {
        String upid = null;
        String cacheUpid = IsFlagStore.getInstance().getSecretString("UPID", null);
        if (TextUtils.isEmpty(cacheUpid)) {
            upid = "Cache upid is empty";
        } else {
            // Preset so that the error log after a JSONException still states the reason.
            upid = "Parse cache upid exception.";
            try {
                JSONObject object = new JSONObject(cacheUpid);
                String cacheId = object.optString("userId");
                String cacheUpids = object.optString("encryptUserId");
                // A cache entry missing either field falls back to transforming userId, with only
                // an info log.
                if (TextUtils.isEmpty(cacheUpids) || TextUtils.isEmpty(cacheId)) {
                    AppStoreLogger.info("AnalyticsStragtegy", "cache id or cache upid is null.Cache upid is null:" + TextUtils.isEmpty(cacheUpids));
                    return StringHelper.transformTertiary(userId);
                }else{
                    // The cached value is used only for the same user; a different user id leaves
                    // the mismatch message for the error log.
                    if(TextUtils.equals(cacheId,userId)){
                        upid = cacheUpids;
                        AppStoreLogger.info("AnalyticsStragtegy", "Parse cache uid success.");
                        return upid;
                    }else{
                        upid = "Cache data is nonmatching";
                    }
                }
            } catch (JSONException e) {
            }
        }
        AppStoreLogger.error("AnalyticsStragtegy", upid);
        return StringHelper.transformTertiary(userId);
    }

    /**
     * The registered country falls back to an empty string; the other values are put exactly as
     * their helpers return them.
     */
    private static Map<String, String> buildCommonProperties() {
        Map<String, String> properties = new HashMap<String, String>();
        String countryCode = UserSession.getInstance().getRegisteCountryCode();
        countryCode = TextUtils.isEmpty(countryCode) ? "" : countryCode;
        properties.put("country", countryCode);
        properties.put("model", Build.MODEL);
        properties.put("app_version", DeviceInfo2.getAppLabel(ApplicationWrapper.getInstance().getContext()));
        properties.put("emui_version", String.valueOf(EmuiSupportUtil.getInstance().getEmuiVersion()));
        properties.put("manufacturer", Build.MANUFACTURER);
        properties.put("sign", HcridSession.getInstance().getSign());
        properties.put("cno", ConfigHelper.getInstance().getCno());
        properties.put("extChannel", DeviceChannelUtil.getChannel(ApplicationWrapper.getInstance().getContext()));
        return properties;
    }

    /**
     * Stores the userId/encryptUserId pair as JSON under "UPID" in IsFlagStore, in the format that
     * getUpid parses back.
     */
    private static void cacheUpid(String userId, String upid) {
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("encryptUserId", upid);
            IsFlagStore.getInstance().putSecretString("UPID", object.toString());
        } catch (JSONException e) {
            AppStoreLogger.error("AnalyticsStragtegy", "Cache upid error");
        }
    }

    /**
     * Identical to buildOperConfig apart from its log line: collect URL, UUID enabled, and the
     * device id set as UDID only when its typeCode is 9.
     */
    private static HiAnalyticsConfig buildMaintConfig(String serverUrl) {
        HiAnalyticsConfig.Builder builder = new HiAnalyticsConfig.Builder();
        builder.setCollectURL(serverUrl).setEnableUUID(true);
        HwDeviceIdEx deviceIdEx = new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext());
        HwDeviceIdEx.DeviceId deviceId = deviceIdEx.getDeviceId();
        if (deviceId.typeCode == 9) {
            builder.setUdid(deviceId.value);
        }
        return builder.build();
    }

    /**
     * Both configs are rebuilt on every call; an existing "welinknow" instance is refreshed with
     * them instead of being created again.
     */
    private static HiAnalyticsInstance getInstance(String serverUrl,Context context) {
        HiAnalyticsConfig operConfig = buildOperConfig(serverUrl);
        HiAnalyticsConfig maintConfig = buildMaintConfig(serverUrl);
        HiAnalyticsInstance instance = HiAnalyticsManager.getInstanceByTag("welinknow");
        if (instance == null) {
            HiAnalyticsInstance.Builder instanceBuilder = new HiAnalyticsInstance.Builder(context)
                    .setOperConf(operConfig).setMaintConf(maintConfig);
            instance = instanceBuilder.create("welinknow");
        } else {
            HiAnalyticsInstance.Builder instanceBuilder = new HiAnalyticsInstance.Builder(context)
                    .setOperConf(operConfig).setMaintConf(maintConfig);
            instance = instanceBuilder.refresh("welinknow");
        }
        return instance;
    }

    /**
     * A non-empty transformed id is cached with its user id before it is returned, so a later
     * empty result can fall back to it through getUpid.
     */
    private static String resolveUpid() {
        String userId = UserSession.getInstance().getUserId();
        String upid = StringHelper.transformTertiary(userId);
        if (TextUtils.isEmpty(upid)) {
            AppStoreLogger.warn("AnalyticsStragtegy", "the upid is empty");
            return getUpid(userId);
        } else {
            cacheUpid(userId, upid);
            return upid;
        }
    }

    private static HiAnalyticsConfig buildOperConfig(String serverUrl) {
        HiAnalyticsConfig.Builder buider = new HiAnalyticsConfig.Builder();
        buider.setCollectURL(serverUrl).setEnableUUID(true);
        HwDeviceIdEx hwDeviceIdEx = new HwDeviceIdEx(ApplicationWrapper.getInstance().getContext());
        HwDeviceIdEx.DeviceId deviceId = hwDeviceIdEx.getDeviceId();
        AppStoreLogger.warn("AnalyticsStragtegy", "the type is :" + deviceId.typeCode);
        if (deviceId.typeCode == 9) {
            buider.setUdid(deviceId.value);
        }
        return buider.build();
    }

    private static void initAnalytics(String serverUrl,Context context) {
        // Random aegis mode is switched on before the instance is built, and the app id is set
        // only after setup, even when setup returns early on a null instance.
        HiAnalyticsManager.openAegisRandom(true);
        setupInstance(serverUrl,context);
        HiAnalyticsManager.setAppid(getAppId(context));
    }

    private static void setupInstance(String serverUrl,Context context) {
        HiAnalyticsInstance instance = getInstance(serverUrl,context);
        if (instance == null) {
            AppStoreLogger.warn("AnalyticsStragtegy", "hi analytics is empty");
            return;
        }
        Map<String, String> properties = buildCommonProperties();
        // resolveUpid may write the UPID cache as a side effect.
        String upid = resolveUpid();
        instance.setUpid(1, upid);
        instance.setUpid(0, upid);
        instance.setCommonProp(0, properties);
        instance.setCommonProp(1, properties);
    }

    /**
     * Does nothing until QuickNoteFacade reports ready; the URL request may finish later in the
     * GRS callback, and setup happens there.
     */
    public void configure(AbstractGrsProcesssor processssor) {
        if (!QuickNoteFacade.getInstance().isReady()) {
            AppStoreLogger.warn("AnalyticsStragtegy", "not agree protocol.");
            return;
        }
        AppStoreLogger.info("AnalyticsStragtegy", "config().");
        processssor.requestUrl(new GrsUrlListener());
    }

    private static class GrsUrlListener implements AbstractGrsProcesssor.UrlCallback{

        @Override
        public void onUrlReady(String webServerUrl) {
            // A blank URL from any of the processor's failure paths ends setup here with only an
            // error log.
            if(!StringUtils2.isBlank(webServerUrl)){
                Context context = ApplicationWrapper.getInstance().getContext();
                if (context == null) {
                    AppStoreLogger.info("AnalyticsStragtegy", "context is empty");
                    return;
                }
                // SDK logging follows AppStoreLogger's debug setting.
                if (AppStoreLogger.isDebugEnabled()) {
                    HiAnalyticTools.enableLog(context);
                }
                initAnalytics(webServerUrl, context);
            }else{
                AppStoreLogger.error("AnalyticsStragtegy","url is blank.");
            }
        }
    }

}
