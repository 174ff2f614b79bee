// Stand-in for the HMS dynamic-feature SDK's UserNotifyDeleter: the market's broadcast that the download completed; the session's
// state goes to the app's install state listeners.
package com.huawei.hms.feature.broadcast.handler;

import android.content.Context;
import android.content.Intent;

import com.huawei.hms.feature.broadcast.FeatureBroadcastManager;
import com.huawei.hms.feature.broadcast.IHWMarketBroadcastHandler;
import com.huawei.hms.feature.model.InstallState;

public class UserNotifyDeleter implements IHWMarketBroadcastHandler {
    @Override
    public void handle(Context context, Intent intent) {
        FeatureBroadcastManager.getInstance(context).notifyListeners(InstallState.makeSessionState(intent.getExtras()));
    }
}
