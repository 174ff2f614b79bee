/*
 * IntentService that reads an action string from the extras of each incoming intent and clears the
 * local records when that action is account removal. Intents are handled one at a time on the
 * service's worker thread.
 */
package com.huawei.appgallery.drive.docs.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.AppLog;
import com.huawei.appgallery.quicknotekit.DatabaseUtil;
import com.huawei.secure.android.common.intent.SafeBundle;
import com.huawei.secure.android.common.intent.SafeIntent;

/**
 *  AsyncIntentService
 */
public class AsyncIntentService extends IntentService {
    private static final String SYSTEM_ACTION = "AsyncIntentService";

    public AsyncIntentService() {
        super(SYSTEM_ACTION);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SafeIntent safeIntent = new SafeIntent(intent);
        SafeBundle bundle = new SafeBundle(safeIntent.getExtras());
        // The extra key is the same string that the constructor passes to the superclass as the
        // worker thread name.
        String action = bundle.getString(SYSTEM_ACTION);
        Context context = AppContext2.getAppContext();
        AppLog.info("AsyncIntentService", "[onHandleIntent] action:" + action);
        // Nothing runs when the extra is absent or the application context is not yet available,
        // although only the action is passed on.
        if (action != null && context != null) {
            handleIntent(action);
        }
    }

    private void handleIntent(String action) {
        // Any other action is only logged above and then ignored.
        if ("com.huawei.hwid.ACTION_REMOVE_ACCOUNT".equals(action)) {
            AppLog.info("AsyncIntentService", "ACTION_HWID_LOGOUT_OUT");
            DatabaseUtil.getInstance().clearRecords();
        }
    }
}
