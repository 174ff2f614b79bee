// Stand-in for the HMS ML SDK's AbstractContextPolicy: base of the module context policies, with the local and remote module versions they compare.
package com.huawei.hms.mlsdk.dynamic.policy;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.utils.SmartLog;

public abstract class AbstractContextPolicy implements IContextPolicy {
    @Override
    public Context getDynamicContext(Context applicationContext, String moduleName) {
        return getPolicyContext(applicationContext, moduleName);
    }

    public abstract Context getPolicyContext(Context applicationContext, String moduleName);

    protected int getLocalVersion(Context applicationContext, String moduleName) {
        return DynamicModule.getLocalVersion(applicationContext, moduleName);
    }

    /**
     * 0 when the remote module cannot be read.
     */
    protected int getRemoteVersion(Context applicationContext, String moduleName) {
        try {
            return DynamicModule.getRemoteVersion(applicationContext, moduleName);
        } catch (DynamicModule.LoadingException e) {
            SmartLog.e("AbstractContextPolicy", "getRemoteVersion LoadingException e: " + e);
            return 0;
        }
    }

    /**
     * The remote module's context, or null when it cannot be loaded.
     */
    protected Context loadRemoteContext(Context applicationContext, String moduleName) {
        try {
            DynamicModule.enable3rdPhone(moduleName, true);
            DynamicModule.enableLowEMUI(moduleName, true);
            return DynamicModule.load(applicationContext, DynamicModule.PREFER_REMOTE, moduleName).getModuleContext();
        } catch (DynamicModule.LoadingException e) {
            SmartLog.e("AbstractContextPolicy", "loadRemoteContext LoadingException e: " + e);
            return null;
        }
    }
}
