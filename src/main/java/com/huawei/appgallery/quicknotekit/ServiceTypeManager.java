/*
 * Switches the app's service type and stores it. It registers the default server URLs, saves the
 * type in IsFlagStore and ServiceTypeHolder, and registers two GRS processors with ServiceLocator.
 * A per-user restart flag records whether the switch restarted the app, and isRestartFlagSet reads
 * it back. The flag key joins "is_restart" with the encoded id of the current user, so each
 * account keeps its own flag.
 */
package com.huawei.appgallery.quicknotekit;

import com.huawei.appgallery.foundation.account.bean.UserSession;
import com.huawei.appmarket.sdk.service.app.ApplicationWrapper;
import com.huawei.appmarket.support.account.LogoutUtils;
import com.huawei.welinklite.framework.app.StoreApplication;
import com.huawei.welinklite.service.appconfig.grs.EduServerGrsProcessor;
import com.huawei.welinklite.service.appconfig.grs.ServerGrsProcessor;
import com.huawei.welinklite.service.appconfig.serverkit.EduServerUrl;
import com.huawei.welinklite.service.appconfig.serverkit.ServerUrl;

public class ServiceTypeManager {

    public static void applyServiceType(int serviceType, boolean isRestart) {
        // Both URL sets are registered before the processors that resolve against them are
        // created.
        ServerUrl.registerDefaultUrls();
        EduServerUrl.registerDefaultUrls();
        IsFlagStore.getInstance().putInt("service_type", serviceType);
        ServiceTypeHolder.setServiceType(serviceType);

        ServerGrsProcessor grsProcessor = new ServerGrsProcessor(StoreApplication.getInstance());
        // The general processor goes under the chosen type, while the edu processor always goes
        // under the fixed key 30.
        ServiceLocator.registerService(serviceType, grsProcessor);
        EduServerGrsProcessor eduGrsProcessor = new EduServerGrsProcessor(StoreApplication.getInstance());
        ServiceLocator.registerService(30, eduGrsProcessor);

        if (isRestart) {
            // The flag is written before the restart so that it is already stored when restartApp
            // runs.
            setRestartFlag(true);
            LogoutUtils.restartApp(ApplicationWrapper.getInstance().getContext());
        } else {
            setRestartFlag(false);
        }
    }

    // The flag is stored per user.
    public static void setRestartFlag(boolean isRestart) {
        IsFlagStore.getInstance().putBoolean("is_restart" +
                StringEncoder.encode(UserSession.getInstance().getUserId()), isRestart);
    }

    /**
     * Uses the same key as setRestartFlag and returns false when this user has no stored flag.
     */
    public static boolean isRestartFlagSet() {
        return IsFlagStore.getInstance().getBoolean("is_restart"
                + StringEncoder.encode(UserSession.getInstance().getUserId()), false);
    }
}
