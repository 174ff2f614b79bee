// Stand-in for the HMS ML SDK's LocalPolicy: uses only the module bundled in the app.
package com.huawei.hms.mlsdk.dynamic.policy;

import android.content.Context;

public class LocalPolicy extends AbstractContextPolicy {
    @Override
    public Context getPolicyContext(Context applicationContext, String moduleName) {
        return getLocalVersion(applicationContext, moduleName) > 0 ? applicationContext : null;
    }
}
