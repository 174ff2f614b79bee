// Stand-in for the HMS ML SDK's PreferHighestOrLocal: uses the newer of the bundled and the HMS Core module, the bundled one on a tie or when the other fails to load.
package com.huawei.hms.mlsdk.dynamic.policy;

import android.content.Context;

public class PreferHighestOrLocal extends AbstractContextPolicy {
    @Override
    public Context getPolicyContext(Context applicationContext, String moduleName) {
        int localVersion = getLocalVersion(applicationContext, moduleName);
        if (getRemoteVersion(applicationContext, moduleName) > localVersion) {
            Context remoteContext = loadRemoteContext(applicationContext, moduleName);
            if (remoteContext != null) {
                return remoteContext;
            }
        }
        return localVersion > 0 ? applicationContext : null;
    }
}
