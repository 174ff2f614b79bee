package com.huawei.appgallery.quicknotekit;

import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.drive.docs.service.AsyncIntentService;

/**
 * Hands an action to AsyncIntentService, which reads it from the extra named after the service
 * and does the work on its own worker thread.
 */
public class BroadcastTask implements Runnable {
    private static final String TAG = "BroadcastTask";

    private static final String SYSTEM_ACTION = "AsyncIntentService";

    private final String action;

    public BroadcastTask(String action) {
        this.action = action;
    }

    @Override
    public void run() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            DriveDocsLogger.error(TAG, "no context for action " + action);
            return;
        }
        Intent intent = new Intent(context, AsyncIntentService.class);
        intent.putExtra(SYSTEM_ACTION, action);
        try {
            context.startService(intent);
        } catch (IllegalStateException | SecurityException e) {
            DriveDocsLogger.error(TAG, "start service failed: " + e.getClass().getSimpleName());
        }
    }
}
