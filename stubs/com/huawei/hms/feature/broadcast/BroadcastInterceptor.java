// Stand-in for the HMS dynamic-feature SDK's BroadcastInterceptor: installs the splits that the market's
// broadcast intents deliver, reporting through the callback.
package com.huawei.hms.feature.broadcast;

import android.content.Intent;

import java.util.List;

public interface BroadcastInterceptor {
    void intercept(List<Intent> intents, InstallCallback callback);
}
