/*
 * Keeps one shared instance that holds the application context and a single selected file path.
 * init runs once per process: it stores the application context, publishes it through AppContext,
 * sets up RegionManager, starts GrsRouting only when a country code is present, and registers a
 * receiver for media mount and eject broadcasts.
 */
package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.huawei.appgallery.drive.docs.receiver.MountBroadcastReceiver;

import java.util.ArrayList;

public final class AppManager {
    private Context context;

    private boolean initialized = false;

    private ArrayList<String> filePaths = new ArrayList<>();

    private AppManager() {}

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static AppManager INSTANCE = new AppManager();

    private void registerSdCardReceiver(Context context) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file URI, and a filter with no data scheme would not match
        // intents that have data.
        filter.addDataScheme("file");
        MountBroadcastReceiver mountBroadcastReceiver = new MountBroadcastReceiver();
        context.registerReceiver(mountBroadcastReceiver, filter);
        DriveDocsLogger.info("AppManager", "registerSdCardReceiver");
    }

    public Context getContext() {
        return context;
    }

    public void init(Context aContext) {
        if (aContext == null || initialized) {
            DriveDocsLogger.info("AppManager", "app is null or has been initialized.");
            return;
        }
        DriveDocsLogger.info("AppManager", "initialize");
        context = aContext.getApplicationContext();
        AppContext.setAppContext(context);
        RegionManager.getInstance().init(context);
        if (TextUtils.isEmpty(RegionManager.getInstance().getCountryCode())) {
            DriveDocsLogger.error("AppManager", "no countryCode");
        } else {
            GrsRouting.init(context, RegionManager.getInstance().getCountryCode());
        }
        registerSdCardReceiver(context);
        // Set last, so a call that throws earlier leaves the manager uninitialized and init can
        // run again.
        initialized = true;
    }

    /**
     * Keeps at most one path: a non-empty path replaces the list, while null or empty leaves it as
     * is.
     */
    public void setFilePath(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            filePaths.clear();
            filePaths.add(filePath);
        }
    }

    public ArrayList<String> getFilePaths() {
        return filePaths;
    }

    public void setContext(Context context) {
        if (this.context == null && context != null) {
            this.context = context;
        }
    }
}
