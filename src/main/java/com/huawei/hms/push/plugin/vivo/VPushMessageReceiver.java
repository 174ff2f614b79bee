/*
 * Receives vivo push registration ids through the SDK's OpenClientPushMessageReceiver base and
 * forwards each one unchanged to ProxyUtil.onNewToken as the new token.
 */
package com.huawei.hms.push.plugin.vivo;

import android.content.Context;

import com.huawei.appgallery.quicknotekit.ProxyUtil;
import com.huawei.hms.support.log.HMSLog;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * VPush message and regId receiver.
 *
 */
public class VPushMessageReceiver extends OpenClientPushMessageReceiver {
    @Override
    public void onReceiveRegId(Context context, String regId) {
        HMSLog.i("VPushMessageReceiver", "onReceiveRegId called.");
        ProxyUtil.onNewToken(context, regId);
    }
}
