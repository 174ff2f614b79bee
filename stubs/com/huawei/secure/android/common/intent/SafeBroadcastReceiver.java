// Stand-in for the secure-android SDK's SafeBroadcastReceiver: hands each broadcast on as a SafeIntent, dropping unreadable ones.
package com.huawei.secure.android.common.intent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class SafeBroadcastReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        SafeIntent safeIntent = new SafeIntent(intent);
        if (safeIntent.hasIntentBomb()) {
            return;
        }
        onReceiveMsg(context, safeIntent);
    }

    public abstract void onReceiveMsg(Context context, Intent intent);
}
