/*
 * Base activity for contract-driven screens that keeps phones in portrait but lets pads, and
 * special devices with a near-square screen, rotate freely. The orientation is chosen from the
 * screen's height-to-width ratio, both in onCreate and again on every configuration change, so
 * folding or unfolding can switch modes while the activity is open. A top-bar back click goes to
 * the normal back handling, while search and share clicks do nothing.
 */
package com.huawei.onlinecourse.impl.framework.widget;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Window;

import com.huawei.appgallery.aguikit.widget.ScreenUiHelper;
import com.huawei.appgallery.foundation.ui.framework.uikit.ContractActivity;
import com.huawei.appgallery.foundation.ui.framework.uikit.Protocol;
import com.huawei.appgallery.quicknotekit.CourseLog;
import com.huawei.appgallery.quicknotekit.DeviceInfo2;
import com.huawei.appgallery.quicknotekit.LiveSectionConverter;
import com.huawei.appgallery.quicknotekit.UiHelper;
import com.huawei.appgallery.quicknotekit.WorkKeyManager2;

public class ContractLimitScreenActivity<T extends Protocol> extends ContractActivity<T> implements
        TopBarClickListener {

    private static final int DEFAULT_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    private static final float FOLDING_SCREEN_RATIO_MIN = 0.8f;

    private static final float FOLDING_SCREEN_RATIO_MAX = 1.15f;

    private static final String TAG = "ContractLimitScreenActivity";

    @Override
    public void onBackClick() {
        super.onBackPressed();
    }

    @Override
    public void onSearchClick() {
    }

    @Override
    public void onShareClick() {
    }

    // Pads, and foldables whose unfolded screen is nearly square, may rotate; phones stay portrait.
    private void setOrientation(float p) {
        int orientation = DEFAULT_ORIENTATION;
        // Pads always unlock rotation; other devices do so only when flagged special and the ratio
        // lies strictly inside the open range 0.8 to 1.15. For example, 1.0 passes, while a tall
        // phone at 2.1 falls back to portrait.
        if (WorkKeyManager2.getInstance().isPad()
                || (DeviceInfo2.isSpecialDevice()
                && FOLDING_SCREEN_RATIO_MIN < p
                && p < FOLDING_SCREEN_RATIO_MAX)) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            CourseLog.LOG.debug(TAG, "pad or fold device");
        } else {
            CourseLog.LOG.debug(TAG, "phone device");
        }

        // A failure here is only logged and the activity goes on with its current orientation.
        try {
            setRequestedOrientation(orientation);
        } catch (Exception e) {
            CourseLog.LOG.error(TAG, "ContractLimitScreenActivitysetRequestedOrientation error.");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Multiplying by 1.0f forces float division, since integer division would turn 0.9 into 0.
        // A zero width gives Infinity or NaN, which fails the range check.
        float p = 1.0f * newConfig.screenHeightDp / newConfig.screenWidthDp;
        setOrientation(p);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        float p = 1.0f * UiHelper.getScreenHeight(this) / ScreenUiHelper.getAvailableWidth(this);
        setOrientation(p);
        // This runs before super.onCreate, so the no-title feature is requested before any content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, so the auto-play setting is applied again each time the
        // activity returns to the foreground.
        LiveSectionConverter.applyAutoPlaySetting(this);
    }
}
