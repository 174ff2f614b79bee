/*
 * Builds a live cast service through the shared MediaServiceFactory. It sets a user info provider,
 * builds a ServiceInfo with a service id and an access app id read from app config, initializes
 * the factory, then sets its log file to a path chosen by whether logging is enabled. Only then
 * does it ask the factory for the service.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;

import com.huawei.cloudservice.mediasdk.MediaServiceFactory;
import com.huawei.cloudservice.mediasdk.common.Logger;
import com.huawei.cloudservice.mediasdk.common.entry.ServiceInfo;

public class LiveCastServiceFactory {
    /**
     * The factory registration, the context and the log path are all passed to the MediaServiceFactory before the
     * service is created from it.
     */
    public static LiveCastPreview createLiveCastService(Context context) {
        com.huawei.appgallery.quicknotekit.AppLogs.LOG.info("LiveCastInstance", "initLiveCastService");
        MediaServiceFactory.getInstance().setUserInfoProvider(new WeLinkUserInfoProvider("LIVECAST"));
        String serviceId = "YOUR_SERVICE_ID";
        ServiceInfo info = new ServiceInfo.Builder().serviceId(serviceId).build();
        // -1 is passed as the default argument; whatever int comes back is sent on as a string by
        // setAccessAppId.
        int appId = com.huawei.agconnect.config.a.a(context.getApplicationContext()).getIntConfig("client/app_id", -1);
        if (AppLogger2.isLogEnabled()) {
            // The app id reaches the debug log only when logging is enabled.
            com.huawei.appgallery.quicknotekit.AppLogs.LOG.debug("LiveCastInstance", "appId = " + appId);
        }
        info.setAccessAppId(String.valueOf(appId));
        info.setCheckBundle(true);
        MediaServiceFactory.getInstance().init(context);
        MediaServiceFactory.getInstance().resetLogFile(Logger.getLogFilePath(AppLogger2.isLogEnabled(), context));
        // The application context is passed here, while init above received the context exactly as
        // given.
        return MediaServiceFactory.getInstance().newLiveCastService(context.getApplicationContext(), serviceId, info);
    }
}
