/*
 * Chooses the module context from version numbers. The app's own context is used when the local
 * copy has a positive version higher than the remote one. Otherwise the remote module is loaded
 * with the third-party-phone and low-EMUI flags enabled. If that load fails, it falls back to the
 * app context when a local copy exists, or returns null when none does.
 */
package com.huawei.hms.mlsdk.dynamic.policy;

import android.content.Context;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.utils.SmartLog;

public class PreferHighestOrRemote extends AbstractContextPolicy {
    private static final String TAG = "PreferHighestOrRemote";

    @Override
    public Context getPolicyContext(Context applicationContext, String moduleName) {
        int localVersion = getLocalVersion(applicationContext, moduleName);
        int remoteVersion = getRemoteVersion(applicationContext, moduleName);
        SmartLog.i(TAG, "localVersion is: " + localVersion);
        SmartLog.i(TAG, "remoteVersion is: " + remoteVersion);
        // Ties go remote. For example, local 3 and remote 2 gives local; local 3 and remote 3
        // tries remote; local 0 always tries remote.
        if (localVersion > 0
                && localVersion > remoteVersion) {
            SmartLog.i(TAG, "use local ML ability, the localVersion is: " + localVersion);
            return applicationContext;
        } else {
            try {
                DynamicModule.enable3rdPhone(moduleName, true);
                DynamicModule.enableLowEMUI(moduleName, true);
                DynamicModule.VersionPolicy policy = DynamicModule.PREFER_REMOTE;
                Context dynamicModuleContext = DynamicModule.load(applicationContext, policy, moduleName).getModuleContext();
                SmartLog.i(TAG, "use remote ML ability, the remoteVersion is: " + remoteVersion);
                return dynamicModuleContext;
            } catch (Exception e) {
                SmartLog.e(TAG, "getDynamicContext Exception e: " + e);
            }
            // Local is used as the fallback only when a local copy exists (version above 0).
            if (localVersion > 0) {
                return applicationContext;
            }
        }

        return null;
    }

}
