/*
 * Keeps the application context in a process-wide singleton and starts analytics and the network
 * kit during init. getAppContext returns null until init has run with a non-null context; a null
 * context makes init log and return with nothing stored.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.imsnssdk.im.hianalytics.HianalyticsHelper;
import com.huawei.hms.imsnssdk.im.util.log.LogX;
import com.huawei.hms.network.NetworkKit;

public class ApplicationWrapper2 {
    private static final ApplicationWrapper2 INSTANCE = new ApplicationWrapper2();

    /**
     * volatile, so a context stored by init on one thread is seen by getAppContext on another.
     */
    private volatile Context appContext;

    public static void init(Context context, String siteId) {
        if (context == null) {
            LogX.error("ApplicationWrapper", "context must not be null.");
            return;
        }
        ApplicationWrapper2.getInstance().appContext = context.getApplicationContext();
        // Analytics starts only for a non-empty siteId, while the network kit starts in either
        // case.
        if (!TextUtils.isEmpty(siteId)) {
            HianalyticsHelper.getInstance().initHiAnalytics();
        }
        NetworkKit.init(context, new NetworkKit.Callback() {
            @Override
            public void onResult(boolean ret) {
                LogX.debug("ApplicationWrapper", "network kit init result:" + ret);
            }
        });
    }

    public static ApplicationWrapper2 getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }
}
