// Stand-in for the HMS dynamic-feature SDK's FeatureInstallBroadcastReceiver: hands each install broadcast to its
// listener registry.
package com.huawei.hms.feature.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FeatureInstallBroadcastReceiver extends BroadcastReceiver {
    private final FeatureInstallListenerRegistry<?> registry;

    FeatureInstallBroadcastReceiver(FeatureInstallListenerRegistry<?> registry) {
        this.registry = registry;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        registry.handleBroadcast(context, intent);
    }
}
