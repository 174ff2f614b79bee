/*
 * Content provider that runs vivo proxy init and turns vivo push on when the app starts, unless no
 * context is available or auto initialization is disabled.
 */
package com.huawei.hms.push.plugin.vivo;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.BasePushProxy;
import com.huawei.hms.push.plugin.base.init.BasePluginProvider;
import com.huawei.hms.support.log.HMSLog;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;

/**
 * VPush auto initialize content provider.
 *
 */
public class VPushInitProvider extends BasePluginProvider {
    @Override
    public boolean onCreate() {
        Context context = getContext();
        if (context == null) {
            HMSLog.e("VPushInitProvider", "context is null");
            return false;
        }
        if (!BasePushProxy.isPushProxyInitEnabled(context)) {
            HMSLog.i("VPushInitProvider", "not enabled auto initialize proxy");
            return false;
        }

        // The init result is ignored, so turnOnPush is still called when initVPush returns false.
        VPushProxy.initVPush(context);
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                if (state == 0) {
                    HMSLog.i("VPushInitProvider", "Turn on push success.");
                } else {
                    HMSLog.e("VPushInitProvider", "Turn on push failure, state code: " + state);
                }
            }
        });

        // Returns true once past the guards, whatever the init or turn-on outcome. The turn-on
        // state only reaches the log.
        return true;
    }
}
