// Stand-in for the HMS dynamic-feature SDK's FeatureBroadcastManager: the app's one registry of install state
// listeners; the market's install broadcasts go to the handler of their kind.
package com.huawei.hms.feature.broadcast;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.feature.model.InstallState;

public final class FeatureBroadcastManager extends FeatureInstallListenerRegistry<InstallState> {
    private static volatile FeatureBroadcastManager instance;

    private FeatureBroadcastManager(Context context) {
        super(context);
    }

    public static FeatureBroadcastManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FeatureBroadcastManager.class) {
                if (instance == null) {
                    instance = new FeatureBroadcastManager(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void handleBroadcast(Context context, Intent intent) {
        IHWMarketBroadcastHandler handler = BroadcastHandlerManager.getBroadcastHandler(intent);
        if (handler != null) {
            handler.handle(context, intent);
        }
    }
}
