/*
 * Runnable for the first-install case: when run, it logs and then forces the broadcast manager
 * obtained for the stored context to register, passing true.
 */
package com.huawei.hms.feature.dynamicinstall;

import android.content.Context;

import com.huawei.hms.feature.broadcast.FeatureBroadcastManager;
import com.huawei.hms.feature.utils.Logger;

class FirstInstallRegistrar implements Runnable {

    final DynamicInstallManager manager;

    /**
     * Used only to look up the FeatureBroadcastManager instance when run is called.
     */
    final Context context;

    FirstInstallRegistrar(DynamicInstallManager dynamicInstallManager, Context context) {
        this.manager = dynamicInstallManager;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.i(DynamicInstallManager.TAG, "first install, begin register");
        FeatureBroadcastManager.getInstance(this.context).forceRegister(true);
    }
}
