/*
 * Handles a notification tap with no visible UI. It sets the app context if absent, runs SNS
 * initialization, passes the intent to PushManager and finishes at once.
 */
package com.huawei.sns.ui.notification;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import com.huawei.appgallery.quicknotekit.SnsInitializer;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.sns.logic.push.PushManager;
import com.huawei.sns.ui.util.UiUtil;

public class InviteNotifyActivity extends SafeActivity {
    /**
     * Finishes even when the intent is missing or handling throws, so the activity never stays on
     * screen. Any Throwable is only logged.
     */
    private void handleIntent() {
        try {
            Intent intent = getIntent();
            if (intent != null) {
                SnsInitializer.getInstance().initOnce();
                PushManager.getInstance().onPushClick(getApplicationContext(), intent);
            }
        } catch (Throwable unused) {
            HwsnsLogger.warn("InviteNotifyActivity", "notification error");
        }
        finish();
    }

    private void setupTranslucentStatus() {
        if (UiUtil.isEmuiSdkAtLeast9()) {
            UiUtil.enableTranslucentStatus(this);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        HwsnsLogger.info("InviteNotifyActivity", "onCreate.");
        AppContext2.setAppContextIfAbsent(getApplicationContext());
        // Feature 1 is FEATURE_NO_TITLE, which must be requested before any content is set.
        requestWindowFeature(1);
        setupTranslucentStatus();
        handleIntent();
    }
}
