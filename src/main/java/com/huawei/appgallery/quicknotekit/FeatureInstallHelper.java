/*
 * Lazily creates one process-wide holder for a FeatureInstallManager and checks whether the module
 * "bundle_conf" is installed. getInstance is synchronized so that only one instance is made. Only
 * the context from the first call is used; contexts passed later are ignored.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.hms.feature.install.FeatureInstallManager;
import com.huawei.hms.feature.install.FeatureInstallManagerFactory;

public class FeatureInstallHelper {
    private static FeatureInstallHelper instance;
    private FeatureInstallManager manager;

    private FeatureInstallHelper(Context context) {
        this.manager = FeatureInstallManagerFactory.create(context);
    }


    public static synchronized FeatureInstallHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FeatureInstallHelper(context);
        }

        return instance;
    }


    public FeatureInstallManager getFeatureInstallManager() {
        return manager;
    }


    public boolean isBundleConfigInstalled() {
        return FeatureUtils.isModuleInstalled("bundle_conf", manager);
    }
}
