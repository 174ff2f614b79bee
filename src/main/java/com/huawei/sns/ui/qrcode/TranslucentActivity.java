/*
 * Base activity for translucent screens. onCreate registers the application context if none is
 * set, removes the title bar and, when the UiUtil version check passes, enables a translucent
 * status bar. Subclasses can call backToHomeActivity to route to the market.activity page and
 * close themselves.
 */
package com.huawei.sns.ui.qrcode;

import com.huawei.appgallery.quicknotekit.HwsnsLogger;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.appgallery.foundation.ui.framework.uikit.Launcher;
import com.huawei.appgallery.foundation.ui.framework.uikit.ProtocolRoute;
import com.huawei.appgallery.quicknotekit.AnimRes;
import com.huawei.appgallery.quicknotekit.AppContext2;
import com.huawei.appgallery.quicknotekit.Logger2;
import com.huawei.secure.android.common.activity.SafeActivity;
import com.huawei.sns.ui.util.UiUtil;

public class TranslucentActivity extends SafeActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext2.setAppContextIfAbsent(getApplicationContext());
        // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before any content view
        // is set.
        requestWindowFeature(1);
        setupTranslucentStatus();
    }

    private void setupTranslucentStatus() {
        if (UiUtil.isEmuiSdkAtLeast9()) {
            UiUtil.enableTranslucentStatus(this);
        }
    }

    /**
     * Builds the route with FLAG_ACTIVITY_CLEAR_TOP, puts backToHomeActivityFlag set to false into
     * a bundle extra, sets the slide-left transition and launches. The activity finishes either
     * way, and an IllegalArgumentException, logged as an activity not found, skips the launch.
     */
    protected void backToHomeActivity() {
        try {
            ProtocolRoute route = new ProtocolRoute("market.activity", null);
            route.createIntent(this).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            Bundle extra = route.createIntent(this).getExtras();
            extra.putBoolean("backToHomeActivityFlag", false);
            route.getIntent().putExtra("bundle", extra);
            overridePendingTransition(AnimRes.sns_push_left_in, AnimRes.sns_push_left_out);
            Launcher.getInstance().launch(this, route);
            finish();
        } catch (IllegalArgumentException e) {
            HwsnsLogger.info("TranslucentActivity", "backToHomeActivity, activity not found.");
            finish();
        }
    }
}
