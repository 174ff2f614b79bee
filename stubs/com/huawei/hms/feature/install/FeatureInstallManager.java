// Stand-in for the HMS dynamic-feature SDK's FeatureInstallManager: installs feature modules and reports their install states.
package com.huawei.hms.feature.install;

import android.app.Activity;
import android.content.IntentSender;

import com.huawei.hms.feature.listener.InstallStateListener;
import com.huawei.hms.feature.model.FeatureInstallRequest;
import com.huawei.hms.feature.model.InstallState;
import com.huawei.hms.feature.tasks.FeatureTask;

import java.util.Set;

public interface FeatureInstallManager {
    Set<String> getAllInstalledModules();

    FeatureTask<Integer> installFeature(FeatureInstallRequest request);

    FeatureTask<Void> abortInstallFeature(int sessionId);

    void registerInstallListener(InstallStateListener listener);

    void unregisterInstallListener(InstallStateListener listener);

    boolean triggerUserConfirm(InstallState state, Activity activity, int requestCode)
            throws IntentSender.SendIntentException;
}
