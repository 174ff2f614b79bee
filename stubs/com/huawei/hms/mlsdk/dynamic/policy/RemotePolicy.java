// Stand-in for the HMS ML SDK's RemotePolicy: uses only the module that HMS Core provides.
package com.huawei.hms.mlsdk.dynamic.policy;

import android.content.Context;

public class RemotePolicy extends AbstractContextPolicy {
    @Override
    public Context getPolicyContext(Context applicationContext, String moduleName) {
        return loadRemoteContext(applicationContext, moduleName);
    }
}
