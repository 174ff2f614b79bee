/*
 * Adapts the Heytap push SDK to the BasePushProxy contract. initOPush registers one OPushProxy as
 * the global provider only on OPPO devices with a China ROM, API 19 or above and SDK support, then
 * marks the proxy enabled in TokenStore. initOPushIfEnabled is the manual path for when auto
 * initialization is off. bindThirdToken registers with the configured key and secret and delivers
 * the result to OPushResultService, while deleteThirdToken unregisters; an SDK exception in either
 * becomes an ApiException with the matching error code.
 */
package com.huawei.hms.push.plugin.oppo;

import android.content.Context;
import android.os.Build;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.appgallery.quicknotekit.BasePushProxy;
import com.huawei.appgallery.quicknotekit.CommonUtil;
import com.huawei.appgallery.quicknotekit.ProviderHolder;
import com.huawei.appgallery.quicknotekit.TokenStore;
import com.huawei.hms.aaid.constant.ErrorEnum;
import com.huawei.hms.android.SystemUtils;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.log.HMSLog;

/**
 * Proxy of OPush.
 *
 */
public class OPushProxy extends BasePushProxy {
    private static final String TAG = "OPushProxy";

    public static boolean initOPush(Context context) {
        // Only one vendor proxy is held at a time, so if any provider is already registered this
        // returns false without touching the SDK.
        if (ProviderHolder.getProvider() != null) {
            HMSLog.w(TAG, "There is a proxy, no need to init again.");
            return false;
        }

        boolean isSupport;

        try {
            // The checks short-circuit left to right, so isOPushSupported, which initializes the
            // SDK, runs only on OPPO devices with a China ROM at API 19 or above.
            isSupport = "oppo".equalsIgnoreCase(Build.MANUFACTURER) && SystemUtils.isChinaROM()
                && Build.VERSION.SDK_INT >= 19 && isOPushSupported(context);
            if (isSupport) {
                HMSLog.i(TAG, "oppo push supported, initializing...");
                HeytapPushManager.init(context, true);
                ProviderHolder.setProvider(new OPushProxy());
                TokenStore.setProxyEnabled(context, true);
                return true;
            } else {
                HMSLog.i(TAG, "oppo push not supported, the next one.");
            }
        } catch (Exception e) {
            // The exception detail is not logged, and the method returns false.
            HMSLog.e(TAG, "init oppo push exception");
        }

        return false;
    }

    public static boolean isOPushSupported(Context context) {
        try {
            HeytapPushManager.init(context, true);
            return HeytapPushManager.isSupportPush();
        } catch (Exception ex) {
            HMSLog.e(TAG, "Init OPush catch exception", ex);
        }
        return false;
    }

    public static boolean initOPushIfEnabled(Context context) {
        if (context == null) {
            HMSLog.e(TAG, "context is null");
            return false;
        }
        // A non-main process gets an exception instead of a false result.
        if (!TokenStore.isMainProcess(context)) {
            HMSLog.e(TAG, "Operations in child processes are not supported.");
            throw new UnsupportedOperationException("Operations in child processes are not supported.");
        }
        // When auto initialization is enabled, OPushInitProvider does the init at startup, so the
        // manual path backs off.
        if (BasePushProxy.isPushProxyInitEnabled(context)) {
            HMSLog.w(TAG, "Already enabled auto initialize proxy, return.");
            return false;
        }

        return initOPush(context);
    }

    @Override
    public String getVendorName() {
        return "oppo";
    }

    @Override
    public void deleteThirdToken(Context context) throws ApiException {
        try {
            HeytapPushManager.unRegister();
        } catch (Exception e) {
            HMSLog.e(TAG, "OPush delete Token catch exception");
            throw ErrorEnum.ERROR_DELETE_3RD_PARTY_TOKEN_FAILED.toApiException();
        }
    }

    @Override
    public String getHardwareName() {
        return "10";
    }

    @Override
    public void bindThirdToken(Context context) throws ApiException {
        try {
            HeytapPushManager.register(context,
                CommonUtil.getStringConfig(context, false, "com.oppo.push.api_key"),
                CommonUtil.getStringConfig(context, false, "com.oppo.push.api_secret"),
                new OPushResultService(context));

            // The permission request follows the register call directly and does not wait for the
            // asynchronous onRegister result.
            HeytapPushManager.requestNotificationPermission();
        } catch (Exception e) {
            HMSLog.e(TAG, "OPush doGet Token catch exception");
            throw ErrorEnum.ERROR_GET_3RD_PARTY_TOKEN_FAILED.toApiException();
        }
    }
}
