/*
 * Adapts the vivo PushClient to the BasePushProxy contract. initVPush registers one VPushProxy as
 * the global provider only on vivo devices with a China ROM, API 23 or above and client support.
 * It then initializes the client and marks the proxy enabled in TokenStore. initVPushIfEnabled is
 * the manual path used when auto initialization is off. Binding and deleting the token switch push
 * on or off asynchronously, so their outcomes arrive as state codes in listeners rather than as
 * exceptions.
 */
package com.huawei.hms.push.plugin.vivo;

import android.content.Context;
import android.os.Build;

import com.huawei.appgallery.quicknotekit.BasePushProxy;
import com.huawei.appgallery.quicknotekit.ProviderHolder;
import com.huawei.appgallery.quicknotekit.ProxyUtil;
import com.huawei.appgallery.quicknotekit.TokenStore;
import com.huawei.hms.android.SystemUtils;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.log.HMSLog;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.util.VivoPushException;

/**
 * Proxy of VPush.
 *
 */
public class VPushProxy extends BasePushProxy {
    public static boolean initVPush(Context context) {
        boolean isSupport = false;
        String errorMsg;

        if (ProviderHolder.getProvider() != null) {
            HMSLog.w("VPushProxy", "There is a proxy, no need to init again.");
            return false;
        }

        try {
            // The checks short-circuit left to right, so the client's isSupport query runs only
            // after the manufacturer, ROM and API level checks pass.
            isSupport = "vivo".equalsIgnoreCase(Build.MANUFACTURER) && SystemUtils.isChinaROM()
                && Build.VERSION.SDK_INT >= 23 && PushClient.getInstance(context).isSupport();
            if (isSupport) {
                HMSLog.i("VPushProxy", "vivo push supported, initializing...");
                // The manifest check runs before the provider is set, so a VivoPushException here
                // leaves no provider and the method returns false.
                PushClient.getInstance(context).checkManifest();
                ProviderHolder.setProvider(new VPushProxy());
                startVPushInit(context);
                TokenStore.setProxyEnabled(context, true);

                return true;
            } else {
                HMSLog.i("VPushProxy", "vivo push not supported, the next one.");
                return false;
            }
        } catch (VivoPushException vivoPushException) {
            // Both catch branches assign errorMsg, so the log below always has a message. Only
            // that message is logged, not the exception.
            errorMsg = "check manifest exception";
        } catch (Exception e) {
            errorMsg = "init vivo push exception";
        }

        HMSLog.e("VPushProxy", errorMsg);
        return false;
    }

    public static void startVPushInit(Context context) {
        HMSLog.i("VPushProxy", "start init vivo push");
        PushClient.getInstance(context).initialize();
    }

    public static boolean initVPushIfEnabled(Context context) {
        if (context == null) {
            HMSLog.e("VPushProxy", "context is null");
            return false;
        }
        if (!TokenStore.isMainProcess(context)) {
            HMSLog.e("VPushProxy", "Operations in child processes are not supported.");
            throw new UnsupportedOperationException("Operations in child processes are not supported.");
        }
        // When auto initialization is enabled, VPushInitProvider performs init at startup, so this
        // returns false.
        if (BasePushProxy.isPushProxyInitEnabled(context)) {
            HMSLog.w("VPushProxy", "Already enabled auto initialize proxy, return.");
            return false;
        }

        return initVPush(context);
    }

    @Override
    public String getVendorName() {
        return "vivo";
    }

    @Override
    public void deleteThirdToken(Context context) throws ApiException {
        // Returns at once, and a failed turn-off is only logged and never reaches the caller.
        PushClient.getInstance(context).turnOffPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    HMSLog.i("VPushProxy", "delete token success.");
                } else {
                    HMSLog.e("VPushProxy", "delete token failed, state code:" + state);
                }
            }
        });
    }

    @Override
    public String getHardwareName() {
        return "11";
    }

    @Override
    public void bindThirdToken(Context appContext) throws ApiException {
        PushClient.getInstance(appContext).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    HMSLog.i("VPushProxy", "get VPush token success.");
                    // State 0 means push is now on, so the registration id is read from the client
                    // at that point and forwarded as the new token. Any other state, such as 1,
                    // notifies subjects without a token.
                    ProxyUtil.onNewToken(appContext, PushClient.getInstance(appContext).getRegId());
                } else {
                    HMSLog.i("VPushProxy", "get VPush token failed, state code:" + state);
                    ProxyUtil.notifyAllSubjects(appContext);
                }
            }
        });
    }
}
