package com.huawei.cloudservice.mediasdk.common.internal.receiver;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.ConnectionStateReceiver;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

/**
 * The type Common receiver.
 *
 */
public class CommonReceiver extends SafeBroadcastReceiver {
    /**
     * The Observer.
     */
    protected ConnectionStateReceiver observer;

    /**
     * The Ignore next connectivity change.
     */
    protected boolean ignoreNextConnectivityChange = true;

    /**
     * This does nothing, so a bare CommonReceiver ignores every broadcast; SdkReceiver overrides
     * it to dispatch events.
     */
    @Override
    public void onReceiveMsg(final Context context, final Intent intent) {
        // do nothing because sub class will implement this function.
    }
}
