/*
 * Content provider whose onCreate attempts OPPO push setup when the app starts. It returns false
 * without initializing when no context is available or auto initialization is disabled, and
 * otherwise returns what OPushProxy.initOPush reports.
 */
package com.huawei.hms.push.plugin.oppo;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.BasePushProxy;
import com.huawei.hms.push.plugin.base.init.BasePluginProvider;
import com.huawei.hms.support.log.HMSLog;

/**
 * OPush auto initialize content provider.
 *
 */
public class OPushInitProvider extends BasePluginProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            HMSLog.e("OPushInitProvider", "context is null");
            return false;
        }
        if (!BasePushProxy.isPushProxyInitEnabled(context)) {
            HMSLog.i("OPushInitProvider", "not enabled auto initialize proxy");
            return false;
        }

        return OPushProxy.initOPush(context);
    }
}
