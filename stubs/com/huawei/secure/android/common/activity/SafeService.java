// Stand-in for the secure-android SDK's SafeService: a Service that drops start commands whose intent cannot be read.
package com.huawei.secure.android.common.activity;

import android.app.Service;
import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

public abstract class SafeService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && new SafeIntent(intent).hasIntentBomb()) {
            return START_NOT_STICKY;
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
