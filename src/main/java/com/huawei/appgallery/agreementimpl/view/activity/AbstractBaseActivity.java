/*
 * Finishes the activity when the system locale changes or when an in-app local broadcast asks
 * agreement tip pages to close. One receiver is registered twice in onCreate: with the system for
 * the locale action and with LocalBroadcastManager for the close action. onDestroy removes both
 * registrations, so subclasses that override these callbacks must call super.
 */
package com.huawei.appgallery.agreementimpl.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.huawei.appgallery.aguikit.device.DisplaySafeInsetsUtils;
import com.huawei.appgallery.quicknotekit.AgreementItem;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.secure.android.common.intent.SafeBroadcastReceiver;

public class AbstractBaseActivity extends SafeActivity {
    /**
     * One instance serves both registrations, so it checks the action itself instead of trusting
     * where the broadcast came from.
     */
    private SafeBroadcastReceiver closeReceiver = new SafeBroadcastReceiver() {
        @Override
        public void onReceiveMsg(Context context, Intent intent) {
            String action = intent.getAction();
            // The isFinishing check keeps a second broadcast from calling finish again while the
            // activity is already closing.
            if ("com.huawei.appmarket.close.tips.protocol".equals(action) && !isFinishing()) {
                AgreementItem.instance.info("AbstractBaseActivity", "  CLOSE_PROTOCOL_TIPS_PAGE  ");
                finish();
            }
            if ("android.intent.action.LOCALE_CHANGED".equals(action) && !isFinishing()) {
                AgreementItem.instance.info("AbstractBaseActivity", "  ACTION_LOCALE_CHANGED  ");
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplaySafeInsetsUtils.getInstance().setWindowDisplaySideMode(getWindow());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.LOCALE_CHANGED");
        // Locale changes are system broadcasts and need the global registration. The close action
        // below is delivered only in-process.
        registerReceiver(closeReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction("com.huawei.appmarket.close.tips.protocol");
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, intentFilter1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations must be undone here, or the receiver stays registered after the
        // activity is destroyed.
        unregisterReceiver(closeReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }
}
